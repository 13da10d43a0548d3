/*
 * Splits a Netty byte stream into frames that each start with the delimiter byte and a 4-byte
 * length field, and hands each whole frame on as a ReceiveDataPacket. decode first finishes any
 * frame left open by an earlier read, using the OldDataIndicator held in indicator. It then drops
 * the bytes before the next delimiter and reads the length field. Finally it either emits the
 * frame or starts a new indicator for the rest of it. indicator carries state between calls, so
 * each channel needs its own handler instance, which ByteToMessageDecoder requires anyway.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.packet.ReceiveDataPacket
import com.dc.angry.socket.utils.BitOperate
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder
import java.io.ByteArrayOutputStream

/**
 * description:
 * 粘包处理器 处理粘包问题
 */
class StickyPackageHandler : ByteToMessageDecoder() {

    /**
     * Collects one frame that arrives across several reads. dataSize is the full frame length
     * including the 5 header bytes, or -1 while the length field has not yet arrived.
     */
    class OldDataIndicator(
        private var dataSize: Int
    ) {
        private var isPrepared = false
        /**
         * Starts true, so a new indicator accepts bytes until the frame is full or release is
         * called.
         */
        private var isWaitData2Complete = true
        private val uncompletedDataContainer = ByteArrayOutputStream()

        fun release() {
            isWaitData2Complete = false
            isPrepared = false
            uncompletedDataContainer.reset()
            uncompletedDataContainer.close()
        }

        // write 碎片
        fun write(fragment: ByteArray): Int {
            // Returns how many bytes of fragment it took, so the caller can skip exactly those.
            // oldSize is read before any write, so the count covers only this call.
            val oldSize = uncompletedDataContainer.size()

            if (!isWaitData2Complete)
                return 0

            if (dataSize == -1) {   // 长度未获取到
                val totalSize = fragment.size + uncompletedDataContainer.size()
                // Fewer than 5 bytes cannot hold the delimiter plus the length field, so
                // everything is buffered and counted as taken.
                if (totalSize <= 4) {
                    uncompletedDataContainer.write(fragment)
                    return fragment.size
                }

                // 长度新获取到
                val oldFragment = ByteArray(totalSize)
                // The buffered head and the new fragment are joined so the length field can be
                // read even when it is split across reads. The container itself still holds only
                // the old bytes at this point.
                val oldData = uncompletedDataContainer.toByteArray()
                System.arraycopy(oldData, 0, oldFragment, 0, oldData.size)
                System.arraycopy(fragment, 0, oldFragment, oldData.size, fragment.size)

                // 长度位之后的数据长度 + 分隔符与长度位的大小
                dataSize = BitOperate.byteArray2Int(oldFragment.copyOfRange(1, 5)) + 5
            }

            // The buffer already holds a whole frame, so nothing more is taken.
            if (oldSize >= dataSize) {
                isWaitData2Complete = false
                return 0
            }

            // Example: 3 bytes buffered, a 10-byte fragment and a length field of 6 give dataSize
            // 11. Only the first 8 bytes are written and 8 is returned, so the other 2 stay for
            // the next frame.
            if (fragment.size + oldSize > dataSize) {  // fragment 超数据填充
                uncompletedDataContainer.write(
                    fragment.copyOfRange(
                        0,
                        dataSize - oldSize
                    )
                )
            } else
                uncompletedDataContainer.write(fragment)

            // Only an exactly full buffer marks the frame as ready for pour.
            if (uncompletedDataContainer.size() == dataSize) {
                isWaitData2Complete = false
                isPrepared = true
            }

            // 只返回接受 当前的数据
            return uncompletedDataContainer.size() - oldSize
        }

        /**
         * Returns the collected frame and releases the indicator, so it is called once per frame;
         * afterwards write takes nothing.
         */
        fun pour(): ByteArray {
            val data = uncompletedDataContainer.toByteArray()
            release()
            return data
        }

        fun isWaitingData(): Boolean {
            return isWaitData2Complete
        }

        fun isWaitingPourOut(): Boolean {
            return isPrepared
        }
    }

    /**
     * -0x2e is the same byte as the 0xD2 that SendDataPacket writes first. Its capacity of 1
     * becomes delimiterSize.
     */
    private val delimiter = Unpooled.copiedBuffer(byteArrayOf(-0x2e))
    private var indicator: OldDataIndicator? = null

    /**
     * The inner decode may add a packet to _out itself when a pending frame completes, and it may
     * also return a second one.
     */
    override fun decode(ctx: ChannelHandlerContext, _in: ByteBuf, _out: MutableList<Any?>) {
        decode(_in, _out)?.let {
            _out.add(it)
        }
    }

    private fun decode(_in: ByteBuf, _out: MutableList<Any?>): ReceiveDataPacket? {
        val delimiterSize = delimiter.capacity()
        val delimiterAndPlaceHolderSize =
            delimiterSize +   // 分隔符的大小
                    4    // 占位大小

        // ByteBufUtil.getBytes copies without moving the reader index, so only the wordSize bytes
        // the indicator took are skipped below.
        if (indicator?.isWaitingData() == true) {
            val wordSize = indicator!!.write(
                ByteBufUtil.getBytes(_in)
            )
            // 第一个已完成
            if (indicator?.isWaitingPourOut() == true) {
                _out.add(ReceiveDataPacket(indicator!!.pour(), true))
                indicator = null
            }

            // 释放完成占有内容长度
            _in.skipBytes(wordSize)
            if (_in.readableBytes() < 1) return null   // 原始数据已被完全读取
        }


        var index: Int = 0
        // indexOf gives the delimiter's offset from the reader index. When none is found, the
        // bytes are given to a waiting indicator or discarded.
        if (indexOf(
                _in, delimiter
            ).also { index = it } == -1
        ) {
            val readableBytes: Int = _in.readableBytes()
            if (readableBytes < 1) return null  // 原始数据已被完全读取
            return skipOrCreate(_in, readableBytes)
        }

        // Bytes before the delimiter are consumed here, leaving the reader index on the delimiter.
        skipOrAdd(_in, index, _out)
        val readableBytes: Int = _in.readableBytes()
        if (readableBytes < 1) return null  // 原始数据已被完全读取

        val dataArray = ByteBufUtil.getBytes(_in, _in.readerIndex(), readableBytes)
        // 判断是否达到数据长度信息位置
        if (readableBytes < delimiterAndPlaceHolderSize) {
            // The header is cut short by the end of the read, so all bytes go to an indicator
            // whose length is still unknown.
            _in.skipBytes(readableBytes)
            indicator = OldDataIndicator(-1).also {
                it.write(dataArray)
            }
            return null
        }

        // Full frame length is the 5 header bytes plus the length field; a field of 10 gives 15.
        val realSizeIndex =
            delimiterAndPlaceHolderSize.plus(
                BitOperate.byteArray2Int(
                    dataArray.copyOfRange(
                        delimiterSize,
                        delimiterAndPlaceHolderSize
                    )
                )
            )

        // Only this frame is taken: bytes past it stay in _in, and the decoder calls decode again
        // for them, so a frame that came in the same read is not lost.
        _in.skipBytes(minOf(readableBytes, realSizeIndex))
        var result: ReceiveDataPacket? = null
        // 1. 小包【或语义上的大包】 不足一包
        if (dataArray.size < realSizeIndex) {
            // Only part of a frame has arrived, so the indicator keeps it and takes the rest from
            // later reads.
            indicator = OldDataIndicator(realSizeIndex).also {
                it.write(dataArray)
            }
        }
        else if (dataArray.size == realSizeIndex) {  // 2. 单个小包【或语义上的大包】 正好一包
            result = ReceiveDataPacket(dataArray, true)
        }
        else {  // 3. 超大包 或 多个小包【或语义上的大包】
            // Only the first realSizeIndex bytes form this packet.
            val oldIndicator = dataArray.copyOfRange(0, realSizeIndex)
            result = ReceiveDataPacket(oldIndicator, true)
        }
        return result
    }

    private fun skipOrAdd(_in: ByteBuf, readableBytes: Int, _out: MutableList<Any?>) {
        skipOrCreate(_in, readableBytes)?.let {
            _out.add(it)
        }
    }

    /**
     * Feeds readableBytes to a waiting indicator and returns its packet once complete. Without a
     * waiting indicator, the bytes are dropped along with any stale indicator. readRetainedSlice
     * moves the reader index past all readableBytes in the first branch too.
     */
    private fun skipOrCreate(_in: ByteBuf, readableBytes: Int): ReceiveDataPacket? {
        if (indicator?.isWaitingData() == true) {
            indicator?.apply {
                val fragment: ByteArray = ByteBufUtil.getBytes(
                    _in.readRetainedSlice(readableBytes)
                )
                write(fragment)
            }
            if (indicator?.isWaitingPourOut() == true) {
                val result = indicator!!.pour()
                indicator = null
                return ReceiveDataPacket(result, true)
            }
            return null
        }

        indicator?.release()
        indicator = null
        _in.skipBytes(readableBytes)

        return null
    }

    /**
     * Scans from the reader index to the writer index and returns the match offset relative to the
     * reader index, or -1. A match cut off at the writer index also gives -1.
     */
    private fun indexOf(haystack: ByteBuf, needle: ByteBuf): Int {
        var i = haystack.readerIndex()
        val attempts = haystack.writerIndex()
        while (i < attempts) {
            var j: Int = 0
            var tmp: Int = i
            while (j < needle.capacity() && haystack.getByte(tmp) == needle.getByte(j)) {
                ++tmp
                if (tmp == haystack.writerIndex() && j != needle.capacity() - 1) {
                    return -1
                }
                ++j
            }
            if (j == needle.capacity()) {
                return i - haystack.readerIndex()
            }
            ++i
        }
        return -1
    }
}
