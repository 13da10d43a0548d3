/*
 * A plain mutable holder of two public int codes; nothing validates them, so any int, negative
 * included, is stored.
 */
package com.dc.angry.inner.bean;

/**
 * How gateway payloads are handled: the numbers of a MessageProtos.CompressType and of a
 * MessageProtos.DataHandleType. A new one means no compression and no encryption (both 0).
 */
public class DataHandle {
    public int compressType;
    public int encryptType;
}
