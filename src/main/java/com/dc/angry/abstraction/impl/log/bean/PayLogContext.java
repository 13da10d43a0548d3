/*
 * Keeps one pay session's ids and last error, filled in with setters as the flow goes on, and
 * turns them into one JSON line per step with asLog.
 */
package com.dc.angry.abstraction.impl.log.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * What one pay log line carries: the pay session it belongs to, the order and trace ids and the
 * error, if any, with the step's message and the time it was logged.
 */
public class PayLogContext {
    private final String sessionId;
    private String orderId;
    private String error;
    private String traceId;

    public PayLogContext(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * The log as JSON object text, e.g. {"sessionId":"s1","orderId":"o1","traceId":"",
     * "error":"","msg":"pay start","time":1700000000000}.
     */
    public String asLog(String msg) {
        // The true flag makes fastjson keep keys in insertion order. A field still null is left
        // out of the text by fastjson's default, so a line written before setOrderId has no
        // orderId key.
        JSONObject log = new JSONObject(true);
        log.put("sessionId", sessionId);
        log.put("orderId", orderId);
        log.put("traceId", traceId);
        log.put("error", error);
        log.put("msg", msg);
        log.put("time", System.currentTimeMillis());
        return log.toJSONString();
    }
}
