package com.dc.angry.stub.usercenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN, not the real user center: the answers of the stand-in gateway server for service path
 * "usercenter" (user center 3.0), from in-memory accounts and the tokens it issued. The body's
 * ActionId names the action; keys are capitalized camel case, answers carry Stat and Info.
 * <p>
 * Actions: 10000 third login and 10003 social login (the account of UidType + ThirdUid, made when
 * new), 10005 token login (RefreshToken, used up, for a new session and refresh token), 10004
 * social bind, 10006 bound platform list and 10012 unbind (all by SessionToken; a platform is
 * bound under its name, Platform), 1209 real-name upload (by Uid; nothing is kept).
 * <p>
 * Stat: 0 success; 10010 refresh token unknown or used (the SDK's "refresh token invalid"); and of
 * this stand-in's own: 10001 a field missing, 10002 unknown ActionId, 10011 session token unknown,
 * 10013 uid unknown, 10014 platform account bound to another user, 10015 platform not bound.
 */
public class UsercenterV3StandIn {

    public static final String SERVICE_PATH = "usercenter";

    private final Map<String, Map<String, String>> platformsOf = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, String> sessionTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Set<String> usedRefreshTokens = new HashSet<>();
    private int lastUid = 300000;

    /** The JSON answer to the JSON request body. */
    public synchronized String handle(String body) {
        JSONObject req = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        switch (req.getIntValue("ActionId")) {
            case 10000:
                return login(req, req.getString("ThirdToken"));
            case 10003:
                return login(req, req.getString("SocialToken"));
            case 10005:
                return tokenLogin(req);
            case 10004:
                return socialBind(req);
            case 10006:
                return socialBindList(req);
            case 10012:
                return socialUnbind(req);
            case 1209:
                return uploadAuth(req);
            default:
                return reply(10002, "unknown ActionId");
        }
    }

    private String login(JSONObject req, String token) {
        String type = req.getString("UidType");
        String thirdUid = req.getString("ThirdUid");
        if (isEmpty(type) || isEmpty(thirdUid) || isEmpty(token)) {
            return reply(10001, "login needs UidType, ThirdUid and a token");
        }
        String uid = owners.get(type + ":" + thirdUid);
        if (uid == null) {
            uid = String.valueOf(++lastUid);
            owners.put(type + ":" + thirdUid, uid);
            platformsOf.put(uid, new LinkedHashMap<>());
        }
        JSONObject answer = session(uid);
        answer.put("Attach", req.getString("Attach"));
        return answer.toJSONString();
    }

    private String tokenLogin(JSONObject req) {
        String refreshToken = req.getString("RefreshToken");
        String uid = refreshTokens.remove(refreshToken);
        if (uid == null) {
            return reply(10010, usedRefreshTokens.contains(refreshToken) ? "refresh token already used" : "refresh token invalid");
        }
        usedRefreshTokens.add(refreshToken);
        return session(uid).toJSONString();
    }

    private String socialBind(JSONObject req) {
        String uid = sessionTokens.get(req.getString("SessionToken"));
        if (uid == null) {
            return reply(10011, "session token invalid");
        }
        String platform = req.getString("Platform");
        String thirdUid = req.getString("ThirdUid");
        if (isEmpty(platform) || isEmpty(thirdUid) || isEmpty(req.getString("SocialToken"))) {
            return reply(10001, "bind needs Platform, ThirdUid and SocialToken");
        }
        String owner = owners.get(req.getString("UidType") + ":" + thirdUid);
        if (owner != null && !owner.equals(uid)) {
            return reply(10014, "platform account bound to another user");
        }
        owners.put(req.getString("UidType") + ":" + thirdUid, uid);
        platformsOf.get(uid).put(platform, req.getString("UidType") + ":" + thirdUid);
        return reply(0, "");
    }

    private String socialBindList(JSONObject req) {
        String uid = sessionTokens.get(req.getString("SessionToken"));
        if (uid == null) {
            return reply(10011, "session token invalid");
        }
        JSONArray list = new JSONArray();
        for (String platform : platformsOf.get(uid).keySet()) {
            JSONObject item = new JSONObject();
            item.put("UidType", platform);
            list.add(item);
        }
        JSONObject answer = answer(0, "");
        answer.put("ThirdList", list);
        return answer.toJSONString();
    }

    private String socialUnbind(JSONObject req) {
        String uid = sessionTokens.get(req.getString("SessionToken"));
        if (uid == null) {
            return reply(10011, "session token invalid");
        }
        String key = platformsOf.get(uid).remove(req.getString("Platform"));
        if (key == null) {
            return reply(10015, "platform not bound");
        }
        owners.remove(key);
        return reply(0, "");
    }

    private String uploadAuth(JSONObject req) {
        String uid = req.getString("Uid");
        if (!platformsOf.containsKey(uid)) {
            return reply(10013, "uid unknown");
        }
        return reply(0, "");
    }

    private JSONObject session(String uid) {
        JSONObject answer = answer(0, "");
        answer.put("Uid", uid);
        answer.put("SessionToken", issue(sessionTokens, "st", uid));
        answer.put("RefreshToken", issue(refreshTokens, "rt", uid));
        return answer;
    }

    private static String issue(Map<String, String> tokens, String kind, String uid) {
        String token = kind + "-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    private static JSONObject answer(int stat, String info) {
        JSONObject answer = new JSONObject();
        answer.put("Stat", stat);
        answer.put("Info", info);
        return answer;
    }

    private static String reply(int stat, String info) {
        return answer(stat, info).toJSONString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
