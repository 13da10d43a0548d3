/*
 * The codes are boxed Integers, so unset ones stay null and fastjson leaves them out instead of
 * writing 0.
 */
package com.dc.angry.api.bean.log;

/**
 * An error reported to the game, with the trace id the game was given.
 */
public class InteractionLogInfo extends AbsLogInfo {
    public Integer code;
    public Integer subCode;
    public String message;
    public String subMessage;
    public String stack;
    public String traceId;
}
