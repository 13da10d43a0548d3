/*
 * Packs outgoing gateway message bodies and unpacks incoming ones. Requests use the compression
 * and encryption types reported here, and each compression type may have a handler of its own.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dianchu.chaosgateway.MessageProtos.CompressType;
import com.dianchu.chaosgateway.MessageProtos.DataHandleType;

/**
 * Packs and unpacks gateway message bodies.
 */
public interface IDataProcessorService {
    /**
     * @return the handler registered for the type, or null
     */
    ICompressHandler getCompressHandler(CompressType type);

    /**
     * @return the compression used for requests
     */
    CompressType getCompressType();

    /**
     * @return the encryption used for requests
     */
    DataHandleType getEncryptType();

    /**
     * compress and decompress take the type as an argument, so a caller can pass a type other than
     * the getCompressType() default used for requests.
     */
    byte[] compress(CompressType type, byte[] data);

    byte[] decompress(CompressType type, byte[] data);
}
