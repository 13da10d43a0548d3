/*
 * Holds one gateway answer as three final values fixed in the constructor; nothing here parses or
 * checks the body, which stays raw JSON text until a caller reads it.
 */
package com.dc.plugin_extra_antiaddiction.bean;

/**
 * A gateway answer of the anti-addiction service: its code and info, and its data object as JSON
 * text (AntiAddictionManager parses it as AddictionBean).
 */
public class ResponseBean {
    private final int code;
    private final String info;
    private final String body;

    public ResponseBean(int code, String info, String body) {
        this.code = code;
        this.info = info;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getBody() {
        return body;
    }
}
