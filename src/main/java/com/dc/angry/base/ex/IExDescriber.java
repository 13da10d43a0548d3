/*
 * Exposes an SDK error as fields, with getExtra carrying further structured detail as JSON.
 */
package com.dc.angry.base.ex;

import com.alibaba.fastjson.JSONObject;

/**
 * Describes an SDK error: its main code, its main message, its stack text and a payload object.
 */
public interface IExDescriber {
    int getCode();

    String getDescriber();

    String getStack();

    JSONObject getExtra();
}
