/*
 * Returns the given array itself in both directions, not a copy, so a later change to the result
 * also changes the caller's source; null comes back as null.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * NONE_COMPRESS handler: hands the bytes back as they are.
 */
@ServiceProvider(value = ICompressHandler.class, extra = "NONE_COMPRESS")
public class NoneCompressHandler implements ICompressHandler {

    @Override
    public byte[] compress(byte[] source) throws CompressException {
        return source;
    }

    @Override
    public byte[] decompress(byte[] source) throws CompressException {
        return source;
    }
}
