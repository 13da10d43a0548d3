// Part of the stand-in gateway server (stubs/, not the SDK): the pay center (service path
// "thirdpartcenter"). It makes orders for the signed-in user, checks a Google store receipt
// against the order the receipt names, lists orders and takes the store's local prices, all on
// the orders in StandInState. It takes no money: an order is paid when a receipt for it comes.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

public class ThirdpartcenterAnswer implements Answer {

    private static final String[] SP_FIELDS = {"sp_price_status", "sp_amount", "sp_currency", "sp_currency_amount"};

    @Override
    public Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        String uid = state.uidOfUserToken(request.header("Gw-Token"));
        switch (request.httpPath) {
            case "order/CreateOrder":
                return createOrder(body, uid, state);
            case "order/QueryOrder":
                return queryOrder(body, uid, state);
            case "sync/UpdateSp":
                return updateSp(body, state);
            case "sync/SyncGoogle":
                return syncGoogle(body, uid, state);
            default:
                return Reply.gatewayError("404", "thirdpartcenter has no " + request.httpPath);
        }
    }

    /** An order of the token's user: {user_id, role_id, server_id, product_id, pay_id, amount, currency, ...}. */
    private static Reply createOrder(JSONObject body, String uid, StandInState state) {
        for (String key : new String[]{"user_id", "role_id", "server_id", "product_id", "pay_id", "amount", "currency"}) {
            if (isEmpty(body.getString(key))) return Reply.fail(2002, key + " is required");
        }
        if (uid == null || !uid.equals(body.getString("user_id"))) return Reply.fail(2001, "user_id is not the signed-in user");
        JSONObject order = new JSONObject(true);
        order.put("order_id", state.newOrderId());
        for (String key : new String[]{"user_id", "role_id", "server_id", "product_id", "pay_id", "amount", "currency", "payload", "channel"}) {
            order.put(key, body.getString(key));
        }
        copySp(body, order);
        order.put("status", "created");
        order.put("create_order_time", System.currentTimeMillis() / 1000);
        state.orders().put(order.getString("order_id"), order);
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.getString("order_id"));
        data.put("extra", "");
        return Reply.ok(data);
    }

    /** {order_ids: "a,b"}: those of the user's orders that exist. */
    private static Reply queryOrder(JSONObject body, String uid, StandInState state) {
        JSONArray found = new JSONArray();
        String ids = body.getString("order_ids");
        for (String id : isEmpty(ids) ? new String[0] : ids.split(",")) {
            JSONObject order = state.orders().get(id.trim());
            if (order == null || !order.getString("user_id").equals(uid)) continue;
            JSONObject info = new JSONObject(true);
            info.put("order_id", order.getString("order_id"));
            info.put("product_id", order.getString("product_id"));
            info.put("create_order_time", order.getLongValue("create_order_time"));
            found.add(info);
        }
        JSONObject data = new JSONObject(true);
        data.put("order_info", found);
        return Reply.ok(data);
    }

    /** The store's local price of an order, sent once the SDK has it. */
    private static Reply updateSp(JSONObject body, StandInState state) {
        JSONObject order = state.orders().get(body.getString("order_id"));
        if (order == null) return Reply.fail(2003, "no order " + body.getString("order_id"));
        synchronized (order) {
            copySp(body, order);
        }
        return Reply.ok(null);
    }

    /**
     * {sign, receipt}: the receipt names the order by obfuscatedAccountId. A receipt already used
     * for another order, or another receipt for a paid order, is an abnormal order (2015).
     */
    private static Reply syncGoogle(JSONObject body, String uid, StandInState state) {
        JSONObject receipt;
        try {
            receipt = JSON.parseObject(body.getString("receipt"));
        } catch (RuntimeException e) {
            receipt = null;
        }
        if (receipt == null || isEmpty(body.getString("sign")) || isEmpty(receipt.getString("purchaseToken"))) {
            return Reply.fail(2002, "sign and receipt are required");
        }
        String orderId = receipt.getString("obfuscatedAccountId");
        JSONObject order = orderId == null ? null : state.orders().get(orderId);
        if (order == null) return Reply.fail(2003, "no order " + orderId);
        if (!order.getString("user_id").equals(uid)) return Reply.fail(2001, "the order is not the signed-in user's");
        String token = receipt.getString("purchaseToken");
        for (JSONObject other : state.orders().values()) {
            if (other != order && token.equals(other.getString("purchase_token"))) {
                return Reply.fail(2015, "the receipt was used for order " + other.getString("order_id"));
            }
        }
        synchronized (order) {
            if ("paid".equals(order.getString("status")) && !token.equals(order.getString("purchase_token"))) {
                return Reply.fail(2015, "order " + orderId + " is paid by another receipt");
            }
            order.put("status", "paid");
            order.put("purchase_token", token);
            order.put("store_order_id", receipt.getString("orderId"));
            copySp(body, order);
        }
        JSONObject data = new JSONObject(true);
        data.put("order_id", orderId);
        // the store marks test purchases with purchaseType 0
        data.put("is_test", Integer.valueOf(0).equals(receipt.getInteger("purchaseType")));
        return Reply.ok(data);
    }

    private static void copySp(JSONObject from, JSONObject to) {
        for (String key : SP_FIELDS) {
            if (from.containsKey(key)) to.put(key, from.get(key));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
