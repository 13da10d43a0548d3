/*
 * Its one method returns null for every input, null and empty included, and never reads its
 * argument.
 */
package com.dc.angry.plugin_lp_dianchu.util;

/**
 * Reads an encrypted old account cache (longe9.json). Its cipher is the earlier client's and is not
 * part of this build, so an encrypted cache gives null and is not imported; a plain one is read
 * by the caller before this is asked.
 */
public class JsonDecryptor {
    public static String decryptJson(String json) {
        return null;
    }
}
