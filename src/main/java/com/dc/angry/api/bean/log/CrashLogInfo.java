/*
 * crash_type holds one of the two constants and stack_msg holds the text; both public fields
 * become keys.
 */
package com.dc.angry.api.bean.log;

/**
 * A crash read from an xCrash tombstone.
 */
public class CrashLogInfo extends AbsLogInfo {
    // The constant names are the log keys, so they stay lower case.
    public enum CrashType {
        java,
        so
    }

    public CrashType crash_type;
    public String stack_msg;
}
