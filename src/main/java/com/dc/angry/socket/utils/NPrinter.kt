/*
 * Prints debug text to System.out only after enable(true) has been called; until enable is called
 * the flag stays -1, and every print and println call returns without output. printByte goes
 * through the same gated print, rendering bytes as a bracketed hex list such as [0x0A,0xFF].
 */
package com.dc.angry.socket.utils

object NPrinter {
    private var loggableFlag = -1
    private val hex = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "F")
    fun printByte(b: Byte) {
        printByte(byteArrayOf(b))
    }

    fun printByte(br: ByteArray) {
        print("[")
        for ((index, b) in br.withIndex()) {
            // The high and low nibbles index the hex table; masking with 0x0F keeps negative bytes
            // from giving negative indexes, so the byte -1 prints as 0xFF.
            print("0x" + hex[b.toInt() shr 4 and 0x0F] + hex[b.toInt() and 0x0F])
            if (index < br.size - 1) {
                print(",")
            }
        }
        print("]\n")
    }

    fun print(str: String) {
        if (!isDebuggable) {
            return
        }
        System.out.print(str)
    }

    fun print(str: String, vararg any: Any?) {
        if (!isDebuggable) {
            return
        }
        val format = String.format(str, *any)
        System.out.print(format)
    }

    fun println(str: String) {
        if (!isDebuggable) {
            return
        }
        System.out.println(str)
    }

    fun println(str: String, vararg any: Any?) {
        if (!isDebuggable) {
            return
        }
        val msg = String.format(str, *any)
        System.out.println(msg)
    }

    fun println(any: Any) {
        if (!isDebuggable) {
            return
        }
        System.out.println(any)
    }

    fun enable(enable: Boolean) {
        loggableFlag = if (enable) {
            1
        } else {
            0
        }
    }

    private val isDebuggable: Boolean
        private get() {
            // -1 means enable was never called, and that state counts as disabled.
            if (loggableFlag == -1) {
                return false
            }
            return loggableFlag == 1
        }
}
