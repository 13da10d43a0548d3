// Part of the stand-in gateway server (stubs/, not the SDK): the old pay center (service path
// "transcenter"). Its "sync" checks a store receipt from before the current pay center: the
// purchase's developerPayload is JSON naming the order ({"orderId": ...}), found among the orders
// in StandInState. It answers in its own form {orderId, is_test, errCode, msg}.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TranscenterAnswer implements Answer {

    @Override
    public Reply answer(Request request, StandInState state) {
        if (!"sync".equals(request.httpPath)) return Reply.gatewayError("404", "transcenter has no " + request.httpPath);
        // form body "receipt=<receipt as is>&sign=<url-encoded>"; the receipt may hold '&' itself
        String body = request.body;
        int signAt = body.lastIndexOf("&sign=");
        if (!body.startsWith("receipt=") || signAt < 0) return result(null, false, 2002, "receipt and sign are required");
        JSONObject receipt;
        JSONObject payload;
        String sign;
        try {
            receipt = JSON.parseObject(body.substring("receipt=".length(), signAt));
            payload = JSON.parseObject(receipt.getString("developerPayload"));
            sign = URLDecoder.decode(body.substring(signAt + "&sign=".length()), "UTF-8");
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return result(null, false, 2002, "the receipt cannot be read: " + e.getMessage());
        }
        if (payload == null || sign.isEmpty()) return result(null, false, 2002, "receipt and sign are required");
        String orderId = payload.getString("orderId");
        JSONObject order = orderId == null ? null : state.orders().get(orderId);
        if (order == null) return result(null, false, 2003, "no order " + orderId);
        String token = receipt.getString("purchaseToken");
        synchronized (order) {
            if ("paid".equals(order.getString("status")) && token != null && !token.equals(order.getString("purchase_token"))) {
                return result(orderId, false, 2015, "order " + orderId + " is paid by another receipt");
            }
            order.put("status", "paid");
            order.put("purchase_token", token);
        }
        return result(orderId, Integer.valueOf(0).equals(receipt.getInteger("purchaseType")), 0, "");
    }

    private static Reply result(String orderId, boolean isTest, int errCode, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("orderId", orderId);
        json.put("is_test", isTest);
        json.put("errCode", errCode);
        json.put("msg", msg);
        return new Reply("1", "", json.toJSONString());
    }
}
