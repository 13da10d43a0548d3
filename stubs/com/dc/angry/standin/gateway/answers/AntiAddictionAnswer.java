// Part of the stand-in gateway server (stubs/, not the SDK): the anti-addiction service (service
// path "anti-addiction"), game/IsUserAllowToPlay, answered from the accounts in StandInState.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

/**
 * Whether account_id may play, and how long. A user is "adult", "minor" or "unverified": as a test
 * set it (StandInControl.setPlayState), as a real-name bind made it, or from the auth_status and
 * age of the last real-name upload (usercenter 1209, usercenter-v4 SendRetailAuth). An adult gets
 * 225. Anyone else has a play time that runs out in real time (an hour from the first ask unless a
 * test set it): 0 while some is left, 218 when none is; data holds can_still_play, left_time and
 * online_time in seconds, and identity_type 1 unverified or 2 minor. A minor in curfew hours (as a
 * test set them, StandInControl.setCurfew) gets 217. This stand-in's own 1004: the uid is unknown.
 */
public class AntiAddictionAnswer implements Answer {

    private static final long DEFAULT_PLAY_MILLIS = 3600 * 1000L;

    @Override
    public Reply answer(Request request, StandInState state) {
        if (!"game/IsUserAllowToPlay".equals(request.httpPath)) {
            return Reply.fail(404, "anti-addiction has no " + request.httpPath);
        }
        StandInState.Account account = state.accountByUid(request.json().getString("account_id"));
        JSONObject data = new JSONObject(true);
        if (account == null) {
            data.put("can_still_play", false);
            return reply(1004, "account_id is unknown", data);
        }
        long now = System.currentTimeMillis();
        long from = (Long) account.profile.computeIfAbsent("play_from", k -> now);
        long until = (Long) account.profile.computeIfAbsent("play_until", k -> now + DEFAULT_PLAY_MILLIS);
        String identity = identity(account);
        long left = identity.equals("adult") ? 0 : Math.max(0, (until - now) / 1000);
        data.put("can_still_play", identity.equals("adult") || left > 0);
        data.put("left_time", left);
        data.put("online_time", (now - from) / 1000);
        if (identity.equals("adult")) {
            return reply(225, "the user is an adult", data);
        }
        data.put("identity_type", identity.equals("minor") ? 2 : 1);
        if (identity.equals("minor") && Boolean.TRUE.equals(account.profile.get("curfew"))) {
            data.put("can_still_play", false);
            return reply(217, "minors may not play in curfew hours", data);
        }
        return left > 0 ? reply(0, "", data) : reply(218, "no play time left", data);
    }

    /** "adult", "minor" or "unverified". */
    static String identity(StandInState.Account account) {
        Object set = account.profile.get("play_identity");
        if (set != null) return set.toString();
        Object status = account.profile.get("auth_status");
        if (status == null || Integer.valueOf(0).equals(status)) return "unverified";
        return ((Integer) account.profile.getOrDefault("age", 0)) >= 18 ? "adult" : "minor";
    }

    /** Like Reply.ok/fail, with data on any code: the plugins read data whatever the code. */
    private static Reply reply(int code, String info, JSONObject data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("info", info);
        json.put("data", data);
        return new Reply("1", "", json.toJSONString());
    }
}
