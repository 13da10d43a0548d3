/*
 * Two overloads take the same tag, one with text and one with raw bytes.
 */
package com.dc.angry.api.interfaces.log;

/**
 * Writes log text under a tag.
 */
public interface ILogWriter {
    void write(String tag, String msg);

    void write(String tag, byte[] data);
}
