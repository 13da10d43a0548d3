/*
 * Two validators that DeviceUtil relies on. isValidJson parses with fastjson and accepts only an
 * object or an array. isDirtyDeviceId rejects ids that are empty, listed in DIRTY_IDS, or made of
 * a single repeated character.
 */
package com.dc.angry.utils.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * String checks.
 */
public final class StringUtils {

    /**
     * Ids that many devices report alike, or that stand for "no id": a device giving one of them
     * cannot be told apart from others.
     */
    private static final Set<String> DIRTY_IDS = new HashSet<>(Arrays.asList(
            "null", "unknown", "none",
            // The ANDROID_ID that a whole generation of Android 2.2 devices shared.
            "9774d56d682e549c",
            "0123456789abcdef",
            // The MAC address Android 6 and later report to apps.
            "02:00:00:00:00:00"));

    private StringUtils() {
    }

    /**
     * True when s is a JSON object or array. Plain values, including numbers and quoted strings,
     * are not, so an order id such as "12345" is not taken for JSON.
     */
    public static boolean isValidJson(String s) {
        if (s == null) {
            return false;
        }
        String text = s.trim();
        // The first-character test rejects scalars such as "12345" before any parsing is tried.
        if (text.isEmpty() || (text.charAt(0) != '{' && text.charAt(0) != '[')) {
            return false;
        }
        try {
            Object parsed = JSON.parse(text);
            return parsed instanceof JSONObject || parsed instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when id does not identify one device: a known shared or placeholder value, or only one
     * character repeated once separators are removed (e.g. "00000000-0000-0000-0000-000000000000").
     */
    public static boolean isDirtyDeviceId(String id) {
        if (id == null) {
            return true;
        }
        // Lower-casing lets "NULL" or "Unknown" match the set, and Locale.US keeps the result the
        // same whatever the device language.
        String text = id.trim().toLowerCase(Locale.US);
        if (text.isEmpty() || DIRTY_IDS.contains(text)) {
            return true;
        }
        // Only separators are removed: "a-a:a" becomes "aaa".
        String digits = text.replace("-", "").replace(":", "").replace(" ", "");
        if (digits.isEmpty()) {
            // An id made only of separators, such as "--", is dirty.
            return true;
        }
        char first = digits.charAt(0);
        // A single remaining character never enters the loop and counts as dirty, as does "aaaa";
        // "ab" returns false at i = 1.
        for (int i = 1; i < digits.length(); i++) {
            if (digits.charAt(i) != first) {
                return false;
            }
        }
        return true;
    }
}
