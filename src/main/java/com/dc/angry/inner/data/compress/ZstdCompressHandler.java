/*
 * Compresses and decompresses byte arrays through one ZstdWrap instance, and is registered as the
 * ICompressHandler provider tagged "ZSTD". Each method passes a one-slot output array for the
 * wrapper to fill and reads a status string back. It treats a null or non-empty status as failure
 * and turns any other throwable into CompressException.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angryframework.zstdwrap.ZstdWrap;

/**
 * ZSTD compress handler
 */
@ServiceProvider(value = ICompressHandler.class, extra = "ZSTD")
public class ZstdCompressHandler implements ICompressHandler {
    private ZstdWrap zstdWrap = new ZstdWrap();

    @Override
    public byte[] compress(byte[] source) throws CompressException {
        // One-element holder: the wrapper writes its result into slot 0, and that slot is returned
        // only after a successful call.
        byte[][] outputByteArray = new byte[1][];
        try {
            String ret = zstdWrap.dictCompress(outputByteArray, source);
            if (ret == null || !ret.isEmpty()) {
                throw new CompressException(ret);
            }
        } catch (CompressException e) {
            // Rethrown as is, so the CompressException built from the status string is not wrapped
            // a second time by the Throwable branch below.
            throw e;
        } catch (Throwable e) {
            throw new CompressException(e);
        }
        return outputByteArray[0];
    }

    @Override
    public byte[] decompress(byte[] source) throws CompressException {
        // Same holder-and-status pattern as compress; an empty status is the only outcome that
        // returns slot 0.
        byte[][] outputByteArray = new byte[1][];
        try {
            String ret = zstdWrap.dictDecompress(outputByteArray, source);
            if (ret == null || !ret.isEmpty()) {
                throw new CompressException(ret);
            }
        } catch (CompressException e) {
            throw e;
        } catch (Throwable e) {
            throw new CompressException(e);
        }
        return outputByteArray[0];
    }
}
