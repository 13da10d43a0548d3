// Part of the stand-in gateway server (stubs/, not the SDK): the user center v4 paths of social
// accounts (SocialLogin, SocialBind, GetUserInfo, SocialUnBind) and of real-name (SendRetailAuth),
// answered for UsercenterV4Answer from the accounts and tokens in StandInState.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A social account ("login type id:social uid") belongs to at most one user, and a user has at
 * most one social account of each login type. Long tokens are the state's user tokens. Codes: 342
 * long token not issued (the SDK fast-logs-in and retries), and this stand-in's own 1001 a field
 * missing, 1003 user token not issued, 1004 uid unknown, 1005 social account bound to another
 * user, 1006 login type already bound to another social account of this user, 1007 not bound.
 */
class UsercenterV4AccountAnswer implements Answer {

    private static final String SOCIALS = "socials";

    /** Social account to the uid it belongs to. */
    private final Map<String, String> owners = new LinkedHashMap<>();

    @Override
    public synchronized Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        switch (request.httpPath) {
            case "usercenter/client/SocialLogin":
                return socialLogin(body, state);
            case "usercenter/client/SocialBind":
                return socialBind(body, state);
            case "usercenter/dcsdk/GetUserInfo":
                return getUserInfo(body, state);
            case "usercenter/admin/SocialUnBind":
                return socialUnBind(body, state);
            case "usercenter/client/SendRetailAuth":
                return sendRetailAuth(body, state);
            default:
                return Reply.fail(404, "usercenter-v4 has no " + request.httpPath);
        }
    }

    /** The user of the social account, made on its first login; a new long and refresh token. */
    private Reply socialLogin(JSONObject body, StandInState state) {
        String type = body.getString("login_type_id");
        String socialUid = body.getString("social_uid");
        if (isEmpty(type) || isEmpty(socialUid) || isEmpty(body.getString("social_token"))) {
            return Reply.fail(1001, "login_type_id, social_uid and social_token are required");
        }
        String uid = owners.get(type + ":" + socialUid);
        if (uid == null) {
            uid = state.account("social:" + type + ":" + socialUid).uid;
            owners.put(type + ":" + socialUid, uid);
            socials(state, uid).put(type, socialUid);
        }
        JSONObject extra = new JSONObject(true);
        extra.put("account", uid);
        return UsercenterV4LoginAnswer.signIn(state.accountByUid(uid), state, extra);
    }

    private Reply socialBind(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("longe_token"));
        if (uid == null) {
            return Reply.fail(342, "longe_token is not valid");
        }
        String type = body.getString("login_type_id");
        String socialUid = body.getString("social_uid");
        if (isEmpty(type) || isEmpty(socialUid) || isEmpty(body.getString("social_token"))) {
            return Reply.fail(1001, "login_type_id, social_uid and social_token are required");
        }
        String owner = owners.get(type + ":" + socialUid);
        if (owner != null && !owner.equals(uid)) {
            return Reply.fail(1005, "the social account is bound to another user");
        }
        Map<String, String> socials = socials(state, uid);
        if (socials.containsKey(type) && !socials.get(type).equals(socialUid)) {
            return Reply.fail(1006, "login type " + type + " is bound to another social account");
        }
        socials.put(type, socialUid);
        owners.put(type + ":" + socialUid, uid);
        return Reply.ok(null);
    }

    /** The login type ids bound to the user of the long token, in the order they were bound. */
    private Reply getUserInfo(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("longe_token"));
        if (uid == null) {
            return Reply.fail(342, "longe_token is not valid");
        }
        StandInState.Account account = state.accountByUid(uid);
        JSONObject data = new JSONObject(true);
        data.put("is_extra_bonus", 0);
        data.put("is_adult", account.profile.getOrDefault("auth_status", 0));
        data.put("phone", "");
        data.put("email", "");
        data.put("social_type_list", new ArrayList<>(socials(state, uid).keySet()));
        return Reply.ok(data);
    }

    private Reply socialUnBind(JSONObject body, StandInState state) {
        String uid = body.getString("uid");
        if (state.accountByUid(uid) == null) {
            return Reply.fail(1004, "uid " + uid + " is unknown");
        }
        String socialUid = socials(state, uid).remove(body.getString("login_type_id"));
        if (socialUid == null) {
            return Reply.fail(1007, "login type " + body.getString("login_type_id") + " is not bound");
        }
        owners.remove(body.getString("login_type_id") + ":" + socialUid);
        return Reply.ok(null);
    }

    /** Keeps the real-name state of the user of the user token. */
    private Reply sendRetailAuth(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("user_token"));
        if (uid == null) {
            return Reply.fail(1003, "user_token is not valid");
        }
        StandInState.Account account = state.accountByUid(uid);
        account.profile.put("auth_status", body.getIntValue("auth_status"));
        account.profile.put("age", body.getIntValue("age"));
        return Reply.ok(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> socials(StandInState state, String uid) {
        return (Map<String, String>) state.accountByUid(uid).profile.computeIfAbsent(SOCIALS, k -> new LinkedHashMap<String, String>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
