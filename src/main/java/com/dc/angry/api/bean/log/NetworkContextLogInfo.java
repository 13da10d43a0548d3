/*
 * Counts calls as they come: newCall for each request, then successCall or brokenCall as it ends,
 * while isExpired tells the owner when to archive. The public fields and the host and port getters
 * become the dumped keys; isExpired is kept out.
 */
package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Sums up the gateway requests of one stretch of time (a context) against one host. A context
 * expires a fixed time after it was opened; it is then archived and dumped, and a new one opens.
 */
public class NetworkContextLogInfo extends AbsLogInfo {
    // How long one context collects requests.
    private static final long CONTEXT_DURATION_MS = 5 * 60 * 1000L;

    /**
     * Set when the object is built, so the five minutes run from creation, not from the first
     * call.
     */
    public long start_time = System.currentTimeMillis();
    public long end_time;
    public int total_call;
    public int success_call;
    public int broken_call;
    // 成功请求的总耗时与平均耗时，毫秒
    public long total_exhaust_time;
    public long average_exhaust_time;

    private String host;
    private String port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void newCall() {
        total_call++;
    }

    public void successCall(long exhaust_time) {
        success_call++;
        total_exhaust_time += exhaust_time;
        // Integer division after the increment, so the divisor is at least 1. For example, times
        // 100 and 251 give a total of 351 and an average of 175.
        average_exhaust_time = total_exhaust_time / success_call;
    }

    public void brokenCall() {
        broken_call++;
    }

    @JSONField(serialize = false)
    public boolean isExpired() {
        // Uses wall clock time; at exactly 300000 ms after start_time the context already counts
        // as expired.
        return System.currentTimeMillis() - start_time >= CONTEXT_DURATION_MS;
    }

    /**
     * Closes the context before it is dumped.
     */
    public void archived() {
        end_time = System.currentTimeMillis();
    }
}
