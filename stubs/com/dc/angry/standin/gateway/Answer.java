// Part of the stand-in gateway server (stubs/, not the SDK): the game's backend is not rebuilt,
// this only lets the SDK run. An Answer serves one service path (e.g. "usercenter-v4").
package com.dc.angry.standin.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the requests of one service path. To add one, write a class named after the path in
 * package com.dc.angry.standin.gateway.answers with a no-argument constructor: "usercenter-v4" is
 * UsercenterV4Answer, "adtrace.v2" AdtraceV2Answer, "dc-update" DcUpdateAnswer (each part between
 * non-letters/digits capitalized). GatewayStandIn finds it by that name on the first request.
 */
public interface Answer {

    Reply answer(Request request, StandInState state);

    /** One request as the stand-in received it, over DCRPC or HTTPS. */
    final class Request {
        public final String transport;
        public final String servicePath;
        /** The http path without its leading '/', e.g. "usercenter/client/ThirdLogin". */
        public final String httpPath;
        public final Map<String, String> headers;
        /** The request body, decompressed and decrypted. */
        public final String body;

        Request(String transport, String servicePath, String httpPath, Map<String, String> headers, String body) {
            this.transport = transport;
            this.servicePath = servicePath;
            this.httpPath = httpPath;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
        }

        /** The body as a JSON object: empty when the body is empty, "null" or not an object. */
        public JSONObject json() {
            try {
                Object parsed = JSON.parse(body);
                return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        /** A header by name, any case. */
        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** The gateway's code and info, the backend's body, and headers such as Gw-Token. */
    final class Reply {
        public final String gwCode;
        public final String gwInfo;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(String gwCode, String gwInfo, String body) {
            this.gwCode = gwCode;
            this.gwInfo = gwInfo;
            this.body = body;
        }

        /** Gateway success with the backend's {"code":0,"info":"","data":data}. */
        public static Reply ok(Object data) {
            JSONObject json = new JSONObject(true);
            json.put("code", 0);
            json.put("info", "");
            if (data != null) json.put("data", data);
            return new Reply("1", "", json.toJSONString());
        }

        /** Gateway success carrying a business error of the backend. */
        public static Reply fail(int code, String info) {
            JSONObject json = new JSONObject(true);
            json.put("code", code);
            json.put("info", info);
            return new Reply("1", "", json.toJSONString());
        }

        /** The gateway itself refuses: Gw-Code other than "1". */
        public static Reply gatewayError(String gwCode, String gwInfo) {
            return new Reply(gwCode, gwInfo, "");
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
