// Part of the stand-in gateway server (stubs/, not the SDK): the big-data log collector (service
// path "adtrace.v2": log batches, big data events, and the DC monitor's custom, extension and
// active events). It checks the shape of what it gets and answers {"status":1} when it can be
// taken, {"status":0} with the reason when not; GatewayStandIn records every request.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

public class AdtraceV2Answer implements Answer {

    @Override
    public Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        switch (request.httpPath) {
            case "client_event_list":
                // a batch of logs of one tag: {msg_tag, client_info{device_id, app_key, ...}, data_array[...]}
                if (isEmpty(body.getString("msg_tag"))) return status(0, "msg_tag is required");
                if (!(body.get("client_info") instanceof JSONObject)) return status(0, "client_info is required");
                JSONArray logs = body.getJSONArray("data_array");
                if (logs == null || logs.isEmpty()) return status(0, "data_array is empty");
                return status(1, "received " + logs.size());
            case "client_event":
                // one event: {client_time, app_key, device_id, msg_tag, data{...}}
                if (isEmpty(body.getString("msg_tag"))) return status(0, "msg_tag is required");
                return status(1, "received");
            case "custom_event":
                // a DC monitor event: {event_id, event_name, device_id, app_key, reserve1, reserve2, ...}
                if (isEmpty(body.getString("event_id"))) return status(0, "event_id is required");
                if (isEmpty(body.getString("device_id"))) return status(0, "device_id is required");
                return status(1, "received");
            case "extension_event":
                // the caller's own fields, with app_key, device_id, logical_region_id, mac and timestamp
            case "active_event":
                // a region's activation: {device_id, mac, os, timestamp, [logical_region_id]}
                if (isEmpty(body.getString("device_id"))) return status(0, "device_id is required");
                return status(1, "received");
            default:
                return Reply.gatewayError("404", "adtrace.v2 has no " + request.httpPath);
        }
    }

    private static Reply status(int status, String info) {
        JSONObject json = new JSONObject(true);
        json.put("status", status);
        json.put("info", info);
        return new Reply("1", "", json.toJSONString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
