/*
 * Public fields describing a failed request. The three-argument constructor keeps only the
 * resource id, as code, and the message, leaving requestPath, flag and throwable unset.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

/**
 * A failed request as the screens show it: code > 0 is a string resource id to show, -2 is only
 * logged, -3 opens the cancellation-withdraw page, anything else shows msg.
 */
public class ErrorResponse {
    public int code;
    public String msg;
    public String requestPath;
    public int flag;
    public Throwable throwable;

    public ErrorResponse() {
    }

    /**
     * The string resource the server code maps to is what the screens show, so it becomes code.
     */
    public ErrorResponse(int serverCode, String msg, int resId) {
        this.code = resId;
        this.msg = msg;
    }
}
