/*
 * compress and decompress each map a byte array to a new byte array. Both report failure through
 * the checked CompressException, which callers must catch or declare.
 */
package com.dc.angry.api.interfaces;

/**
 * One compression algorithm. Handlers are registered in the "net" group, with the algorithm's
 * name as their extra.
 */
public interface ICompressHandler {
    byte[] compress(byte[] source) throws CompressException;

    byte[] decompress(byte[] source) throws CompressException;

    /**
     * Either wraps a cause or carries a message, not both.
     */
    class CompressException extends Exception {
        public CompressException(String message) {
            super(message);
        }

        public CompressException(Throwable cause) {
            super(cause);
        }
    }
}
