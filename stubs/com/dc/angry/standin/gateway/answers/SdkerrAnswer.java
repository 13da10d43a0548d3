// Part of the stand-in gateway server (stubs/, not the SDK): the SDK's error log service (service
// path "sdkerr"). It takes an upload (act_id 1403) whose stack_info is the Base64 of the GZIP of
// the logs, which it unpacks to check; GatewayStandIn records every request.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class SdkerrAnswer implements Answer {

    @Override
    public Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        if (!"1403".equals(body.getString("act_id"))) {
            return Reply.fail(400, "act_id 1403 expected");
        }
        String stackInfo = body.getString("stack_info");
        if (stackInfo == null || stackInfo.isEmpty()) {
            return Reply.fail(400, "stack_info is required");
        }
        try {
            String logs = gunzip(Base64.getMimeDecoder().decode(stackInfo));
            JSONObject data = new JSONObject(true);
            data.put("log_type", body.getString("log_type"));
            data.put("length", logs.length());
            return Reply.ok(data);
        } catch (IOException | IllegalArgumentException e) {
            return Reply.fail(400, "stack_info is not Base64 of GZIP: " + e.getMessage());
        }
    }

    private static String gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
