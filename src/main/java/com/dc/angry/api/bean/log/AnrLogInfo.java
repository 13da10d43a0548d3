/*
 * stack_msg is public, so fastjson writes it under that exact key.
 */
package com.dc.angry.api.bean.log;

/**
 * An ANR read from an xCrash tombstone.
 */
public class AnrLogInfo extends AbsLogInfo {
    public String stack_msg;
}
