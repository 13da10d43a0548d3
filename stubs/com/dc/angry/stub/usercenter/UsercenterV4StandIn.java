package com.dc.angry.stub.usercenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN, not the real user center: the answers of the stand-in gateway server for service path
 * "usercenter-v4" (user center 4.0), from in-memory accounts and the tokens it issued.
 * <p>
 * An account has a uid, the third-channel identities that log in to it (ThirdLogin) and the
 * social platforms bound to it (SocialLogin, SocialBind), one uid per login type id. ThirdLogin
 * with login type "100" is the own account: its third token must be a longe token issued here for
 * that uid. Refresh tokens are used up by FastLogin, which hands out a new one.
 * <p>
 * Codes: 0 success; 342 longe token unknown (the SDK then fast-logs-in and retries); 345 refresh
 * token unknown, 346 refresh token already used (both: the SDK's "refresh token invalid"); and of
 * this stand-in's own: 340 a field missing, 343 user token unknown, 344 uid unknown, 347 social
 * account bound to another user, 348 platform already bound to this user, 349 platform not bound.
 */
public class UsercenterV4StandIn {

    public static final String SERVICE_PATH = "usercenter-v4";

    private static final String OWN_ACCOUNT_TYPE = "100";

    private static final class Account {
        final String uid;
        final Map<String, String> socials = new LinkedHashMap<>();
        int authStatus;
        int age;

        Account(String uid) {
            this.uid = uid;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** "type:id" of a third-channel identity or of a bound social account, to its uid. */
    private final Map<String, String> thirdOwners = new HashMap<>();
    private final Map<String, String> socialOwners = new HashMap<>();
    /** Issued tokens, to the uid they stand for. */
    private final Map<String, String> longeTokens = new HashMap<>();
    private final Map<String, String> userTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Set<String> usedRefreshTokens = new HashSet<>();
    private int lastUid = 100000;

    /** The JSON answer to a request of httpPath with the JSON body, or null for a path it has not. */
    public synchronized String handle(String httpPath, String body) {
        JSONObject req = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        switch (httpPath) {
            case "usercenter/client/ThirdLogin":
                return thirdLogin(req);
            case "usercenter/client/SocialLogin":
                return socialLogin(req);
            case "usercenter/client/FastLogin":
                return fastLogin(req);
            case "usercenter/client/RefreshUserToken":
                return refreshUserToken(req);
            case "usercenter/client/SendRetailAuth":
                return sendRetailAuth(req);
            case "usercenter/client/SocialBind":
                return socialBind(req);
            case "usercenter/dcsdk/GetUserInfo":
                return getUserInfo(req);
            case "usercenter/admin/SocialUnBind":
                return socialUnBind(req);
            default:
                return null;
        }
    }

    private String thirdLogin(JSONObject req) {
        String type = req.getString("login_type_id");
        String thirdUid = req.getString("third_uid");
        String thirdToken = req.getString("third_token");
        if (isEmpty(type) || isEmpty(thirdUid) || isEmpty(thirdToken)) {
            return answer(340, "third login needs login_type_id, third_uid and third_token", null);
        }
        String uid;
        if (OWN_ACCOUNT_TYPE.equals(type)) {
            uid = longeTokens.get(thirdToken);
            if (uid == null || !uid.equals(thirdUid)) {
                return answer(342, "longe token invalid", null);
            }
        } else {
            uid = owner(thirdOwners, type + ":" + thirdUid);
        }
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("user_token", issue(userTokens, "ut", uid));
        data.put("refresh_token", issue(refreshTokens, "rt", uid));
        data.put("attach", req.getString("attach"));
        return answer(0, "", data);
    }

    private String socialLogin(JSONObject req) {
        String type = req.getString("login_type_id");
        String socialUid = req.getString("social_uid");
        if (isEmpty(type) || isEmpty(socialUid) || isEmpty(req.getString("social_token"))) {
            return answer(340, "social login needs login_type_id, social_uid and social_token", null);
        }
        String uid = owner(socialOwners, type + ":" + socialUid);
        accounts.get(uid).socials.put(type, socialUid);
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("account", uid);
        data.put("longe_token", issue(longeTokens, "lt", uid));
        data.put("refresh_token", issue(refreshTokens, "rt", uid));
        return answer(0, "", data);
    }

    private String fastLogin(JSONObject req) {
        String refreshToken = req.getString("refresh_token");
        String uid = refreshTokens.remove(refreshToken);
        if (uid == null) {
            return refreshTokenRefused(refreshToken);
        }
        usedRefreshTokens.add(refreshToken);
        JSONObject data = new JSONObject();
        data.put("longe_token", issue(longeTokens, "lt", uid));
        data.put("refresh_token", issue(refreshTokens, "rt", uid));
        return answer(0, "", data);
    }

    private String refreshUserToken(JSONObject req) {
        String refreshToken = req.getString("refresh_token");
        String uid = refreshTokens.get(refreshToken);
        if (uid == null) {
            return refreshTokenRefused(refreshToken);
        }
        JSONObject data = new JSONObject();
        data.put("user_token", issue(userTokens, "ut", uid));
        return answer(0, "", data);
    }

    private String sendRetailAuth(JSONObject req) {
        String uid = userTokens.get(req.getString("user_token"));
        if (uid == null) {
            return answer(343, "user token invalid", null);
        }
        Account account = accounts.get(uid);
        account.authStatus = req.getIntValue("auth_status");
        account.age = req.getIntValue("age");
        return answer(0, "", null);
    }

    private String socialBind(JSONObject req) {
        String uid = longeTokens.get(req.getString("longe_token"));
        if (uid == null) {
            return answer(342, "longe token invalid", null);
        }
        String type = req.getString("login_type_id");
        String socialUid = req.getString("social_uid");
        if (isEmpty(type) || isEmpty(socialUid) || isEmpty(req.getString("social_token"))) {
            return answer(340, "social bind needs login_type_id, social_uid and social_token", null);
        }
        String owner = socialOwners.get(type + ":" + socialUid);
        if (owner != null && !owner.equals(uid)) {
            return answer(347, "social account bound to another user", null);
        }
        Account account = accounts.get(uid);
        String bound = account.socials.get(type);
        if (bound != null && !bound.equals(socialUid)) {
            return answer(348, "platform already bound", null);
        }
        account.socials.put(type, socialUid);
        socialOwners.put(type + ":" + socialUid, uid);
        return answer(0, "", null);
    }

    private String getUserInfo(JSONObject req) {
        String uid = longeTokens.get(req.getString("longe_token"));
        if (uid == null) {
            return answer(342, "longe token invalid", null);
        }
        Account account = accounts.get(uid);
        JSONObject data = new JSONObject();
        data.put("is_extra_bonus", 0);
        data.put("is_adult", account.authStatus);
        data.put("phone", "");
        data.put("email", "");
        data.put("social_type_list", account.socials.keySet());
        return answer(0, "", data);
    }

    private String socialUnBind(JSONObject req) {
        Account account = accounts.get(req.getString("uid"));
        if (account == null) {
            return answer(344, "uid unknown", null);
        }
        String type = req.getString("login_type_id");
        String socialUid = account.socials.remove(type);
        if (socialUid == null) {
            return answer(349, "platform not bound", null);
        }
        socialOwners.remove(type + ":" + socialUid);
        return answer(0, "", null);
    }

    private String refreshTokenRefused(String refreshToken) {
        return usedRefreshTokens.contains(refreshToken)
                ? answer(346, "refresh token already used", null)
                : answer(345, "refresh token invalid", null);
    }

    /** The uid that owns the identity key, made with a new account when there is none. */
    private String owner(Map<String, String> owners, String key) {
        String uid = owners.get(key);
        if (uid == null) {
            uid = String.valueOf(++lastUid);
            accounts.put(uid, new Account(uid));
            owners.put(key, uid);
        }
        return uid;
    }

    private static String issue(Map<String, String> tokens, String kind, String uid) {
        String token = kind + "-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    private static String answer(int code, String info, JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("info", info);
        if (data != null) {
            answer.put("data", data);
        }
        return answer.toJSONString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
