/*
 * Computes a file's MD5 as lowercase hex by reading it in 4 KB chunks. The Unit argument is
 * ignored, and I/O errors reach the caller.
 */
package com.dc.angry.inner.service.external

import com.dc.angry.base.arch.func.Func1

import java.io.FileInputStream
import java.security.MessageDigest

internal class Md5Calculator(private val filePath: String) : Func1<String, Unit> {
  override fun call(any: Unit): String {
    val digest = MessageDigest.getInstance("MD5")
    val fis = FileInputStream(filePath)
    val buffer = ByteArray(4096)
    var len: Int
    fis.use {
      while (fis.read(buffer, 0, 4096).also { len = it } != -1) {
        digest.update(buffer, 0, len)
      }
      val sb = StringBuilder()
      for (b in digest.digest()) {
        val result = b
        // Masking makes byte -1 print as ff, not ffffffff; the next line pads a one-digit value
        // such as "a" to "0a".
        val toHexString = Integer.toHexString(0xff and result.toInt())
        if (toHexString.length < 2) sb.append(0)
        sb.append(toHexString)
      }
      return sb.toString()
    }
  }
}
