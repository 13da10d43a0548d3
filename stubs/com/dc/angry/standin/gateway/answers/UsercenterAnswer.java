// Part of the stand-in gateway server (stubs/, not the SDK): the user center 3.0 (service path
// "usercenter", no http path), answered from the accounts and tokens in StandInState.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body's ActionId names the action; keys are capitalized camel case and every answer carries
 * Stat (0 = success) and Info. 10000 third login and 10003 social login: the user of UidType and
 * ThirdUid, made on first login, with a new session token (the state's user token) and refresh
 * token. 10005 token login: the refresh token is used up for new ones. 10004 bind, 10006 bound
 * list and 10012 unbind act on the user of the SessionToken; a platform is bound under its name
 * (Platform) and listed as UidType. 1209 keeps the real-name state of Uid.
 * Stat: 10010 refresh token not issued (the SDK's "refresh token invalid"), and this stand-in's
 * own 10001 a field missing, 10002 unknown ActionId, 10011 session token not issued, 10013 uid
 * unknown, 10014 platform account bound to another user, 10015 platform not bound, 10016 a Google
 * login's token not an id token issued for its ThirdUid.
 */
public class UsercenterAnswer implements Answer {

    private static final String PLATFORMS = "v3_platforms";

    /** "UidType:ThirdUid" of a bound platform account to the uid it belongs to. */
    private final Map<String, String> owners = new LinkedHashMap<>();

    @Override
    public synchronized Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        switch (body.getIntValue("ActionId")) {
            case 10000:
                return login(body, body.getString("ThirdToken"), state);
            case 10003:
                return login(body, body.getString("SocialToken"), state);
            case 10005:
                return tokenLogin(body, state);
            case 10004:
                return bind(body, state);
            case 10006:
                return bindList(body, state);
            case 10012:
                return unbind(body, state);
            case 1209:
                return uploadAuth(body, state);
            default:
                return stat(10002, "unknown ActionId " + body.getString("ActionId"), null);
        }
    }

    private Reply login(JSONObject body, String token, StandInState state) {
        String key = body.getString("UidType") + ":" + body.getString("ThirdUid");
        if (isEmpty(body.getString("UidType")) || isEmpty(body.getString("ThirdUid")) || isEmpty(token)) {
            return stat(10001, "UidType, ThirdUid and a token are required", null);
        }
        if (GoogleLogins.refused(body.getString("UidType"), body.getString("ThirdUid"), token)) {
            return stat(10016, "the token is not a Google id token of " + body.getString("ThirdUid"), null);
        }
        String uid = owners.get(key);
        if (uid == null) {
            uid = state.account("v3:" + key).uid;
            owners.put(key, uid);
        }
        JSONObject session = session(uid, state);
        session.put("Attach", body.getString("Attach"));
        return stat(0, "", session);
    }

    private Reply tokenLogin(JSONObject body, StandInState state) {
        String refreshToken = body.getString("RefreshToken");
        String uid = state.uidOfRefreshToken(refreshToken);
        if (uid == null) {
            return stat(10010, "RefreshToken is not valid", null);
        }
        state.revokeRefreshToken(refreshToken);
        return stat(0, "", session(uid, state));
    }

    private Reply bind(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("SessionToken"));
        if (uid == null) {
            return stat(10011, "SessionToken is not valid", null);
        }
        String platform = body.getString("Platform");
        String key = body.getString("UidType") + ":" + body.getString("ThirdUid");
        if (isEmpty(platform) || isEmpty(body.getString("ThirdUid")) || isEmpty(body.getString("SocialToken"))) {
            return stat(10001, "Platform, ThirdUid and SocialToken are required", null);
        }
        if (GoogleLogins.refused(body.getString("UidType"), body.getString("ThirdUid"), body.getString("SocialToken"))) {
            return stat(10016, "SocialToken is not a Google id token of " + body.getString("ThirdUid"), null);
        }
        String owner = owners.get(key);
        if (owner != null && !owner.equals(uid)) {
            return stat(10014, "the platform account is bound to another user", null);
        }
        owners.put(key, uid);
        platforms(state, uid).put(platform, key);
        return stat(0, "", null);
    }

    private Reply bindList(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("SessionToken"));
        if (uid == null) {
            return stat(10011, "SessionToken is not valid", null);
        }
        JSONArray list = new JSONArray();
        for (String platform : platforms(state, uid).keySet()) {
            JSONObject item = new JSONObject();
            item.put("UidType", platform);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("ThirdList", list);
        return stat(0, "", data);
    }

    private Reply unbind(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("SessionToken"));
        if (uid == null) {
            return stat(10011, "SessionToken is not valid", null);
        }
        String key = platforms(state, uid).remove(body.getString("Platform"));
        if (key == null) {
            return stat(10015, "platform " + body.getString("Platform") + " is not bound", null);
        }
        owners.remove(key);
        return stat(0, "", null);
    }

    private Reply uploadAuth(JSONObject body, StandInState state) {
        StandInState.Account account = state.accountByUid(body.getString("Uid"));
        if (account == null) {
            return stat(10013, "Uid is unknown", null);
        }
        account.profile.put("auth_status", body.getIntValue("AuthStatus"));
        account.profile.put("age", body.getIntValue("Age"));
        return stat(0, "", null);
    }

    private static JSONObject session(String uid, StandInState state) {
        JSONObject session = new JSONObject(true);
        session.put("Uid", uid);
        session.put("SessionToken", state.issueUserToken(uid));
        session.put("RefreshToken", state.issueRefreshToken(uid));
        return session;
    }

    /** Gateway success with {"Stat":stat,"Info":info, ...fields}. */
    private static Reply stat(int stat, String info, JSONObject fields) {
        JSONObject json = new JSONObject(true);
        json.put("Stat", stat);
        json.put("Info", info);
        if (fields != null) json.putAll(fields);
        return new Reply("1", "", json.toJSONString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> platforms(StandInState state, String uid) {
        return (Map<String, String>) state.accountByUid(uid).profile.computeIfAbsent(PLATFORMS, k -> new LinkedHashMap<String, String>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
