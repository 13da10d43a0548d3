/*
 * Turns Base64 text into bytes by shifting one character at a time into a 24-bit buffer and
 * writing three bytes for every four characters. A short trailing group is flushed after the loop.
 * VALUES maps each alphabet character to its 6-bit value and every other ASCII code to -1, so one
 * lookup both decodes a character and rejects it.
 */
package com.dc.angry.utils.common;

import java.io.ByteArrayOutputStream;

/**
 * Base64 decoding (RFC 4648 standard alphabet) that reports bad input as a checked exception.
 */
public final class Base64 {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Indexed by char code, so only codes below 128 fit; decode checks that range before the
     * lookup.
     */
    private static final int[] VALUES = new int[128];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length(); i++) {
            VALUES[ALPHABET.charAt(i)] = i;
        }
    }

    private Base64() {
    }

    /**
     * Decodes s. Whitespace, such as line breaks, is skipped, and the "=" padding may be left out.
     *
     * @throws Base64DecoderException when s is null, holds a character outside the alphabet, has
     *                                data after the padding, or ends in a single stray character
     */
    public static byte[] decode(String s) throws Base64DecoderException {
        if (s == null) {
            throw new Base64DecoderException("input is null");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() * 3 / 4);
        int buffer = 0;
        int count = 0;
        boolean padded = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Each "=" only sets the flag, so the number of "=" signs is not checked; any data
            // character after one fails below.
            if (c == '=') {
                padded = true;
                continue;
            }
            if (padded) {
                throw new Base64DecoderException("data after padding at index " + i);
            }
            int value = c < 128 ? VALUES[c] : -1;
            if (value < 0) {
                throw new Base64DecoderException("bad character '" + c + "' at index " + i);
            }
            // Each character adds 6 bits. For "TWFu" the values 19, 22, 5 and 46 fill the 24 bits
            // that give the bytes 0x4D 0x61 0x6E.
            buffer = (buffer << 6) | value;
            count++;
            if (count == 4) {
                // write keeps only the low 8 bits of its argument, so the shifts alone pick each
                // byte without masking.
                out.write(buffer >> 16);
                out.write(buffer >> 8);
                out.write(buffer);
                buffer = 0;
                count = 0;
            }
        }
        // 2 or 3 leftover characters carry 1 or 2 more bytes; 1 carries too few bits for a byte.
        if (count == 1) {
            throw new Base64DecoderException("truncated input");
        } else if (count == 2) {
            // Two characters hold 12 bits: the top 8 are the byte and the low 4 are filler,
            // dropped by the shift.
            out.write(buffer >> 4);
        } else if (count == 3) {
            // Three characters hold 18 bits: >> 10 gives the first byte, >> 2 the second, and the
            // last 2 bits are filler.
            out.write(buffer >> 10);
            out.write(buffer >> 2);
        }
        return out.toByteArray();
    }
}
