/*
 * Filled step by step while a request runs: start() before sending, end() after the answer or
 * failure, then the context and outcome fields. The public fields become dumped keys, while
 * relateContext stays out of the JSON.
 */
package com.dc.angry.api.bean.log;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One gateway request: where it went, how it was packed, how long it took and how it ended.
 */
public class NetworkLogInfo extends AbsLogInfo {
    public String req_ip;
    public String req_path;
    public String req_net_type;
    public String req_host;
    public String req_port;
    public String req_compress;
    public String req_crypt;
    public JSONObject req_context;

    public String rsp_compress;
    public String rsp_crypt;
    public JSONObject rsp_context;

    public boolean isSuccess;
    // 毫秒，end() 时算出
    public long exhaust_time;
    public String net_error_stack;

    // Uptime at start(), in ms; only used to compute exhaust_time.
    private long startUptime;

    // hashCode of the NetworkContextLogInfo this request was counted in.
    private int relateContext;

    public void start() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall clock changes, so the
        // duration holds even if the user sets the clock.
        startUptime = SystemClock.elapsedRealtime();
    }

    public void end() {
        // start() must run first: startUptime begins at 0, so end() alone would give the time
        // since boot.
        exhaust_time = SystemClock.elapsedRealtime() - startUptime;
    }

    @JSONField(serialize = false)
    public int getRelateContext() {
        return relateContext;
    }

    public void setRelateContext(int relateContext) {
        this.relateContext = relateContext;
    }

    /**
     * @param context   the request's or the response's trace key, headers and body
     * @param isRequest true for the request, false for the response
     */
    public void setNetworkContext(JSONObject context, boolean isRequest) {
        // The JSON object itself is stored, not a copy, so later changes to it show in the log.
        if (isRequest) {
            req_context = context;
        } else {
            rsp_context = context;
        }
    }
}
