// Part of the stand-in gateway server (stubs/, not the SDK): the user center v4 paths of social
// accounts (SocialLogin, SocialBind, SocialUnBind), user info, the user center's binds, password
// change and cancellation, and real-name (SendRetailAuth), answered for UsercenterV4Answer from the
// accounts, tokens and captchas in StandInState.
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
 * long token not issued (the SDK fast-logs-in and retries), 362 social account bound to another
 * user, 325 login type already bound to another social account of this user, 361 social account
 * unknown, 504 captcha wrong, 309 password empty, 319/322 below, and this stand-in's own 1001 a
 * field missing, 1003 user token not issued, 1004 uid unknown, 1007 not bound, 1009 e-mail bound,
 * 1008 a Google login's token not an id token issued for its social uid.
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
            case "usercenter/client/WSYSocialBind":
                return socialBind(body, state);
            case "usercenter/dcsdk/GetUserInfo":
            case "usercenter/dcsdk/GetWSYUserInfo":
                return getUserInfo(body, state);
            case "usercenter/dcsdk/BindPhone":
                return bind(body, "phone", UsercenterV4LoginAnswer.plain(body, "phone"), state);
            case "usercenter/client/BindEmail":
                return bind(body, "email", UsercenterV4LoginAnswer.plain(body, "email"), state);
            case "usercenter/client/GenerateEmailCaptcha":
                return UsercenterV4LoginAnswer.sendCaptcha(request.httpPath, "email", UsercenterV4LoginAnswer.plain(body, "source"), state);
            case "usercenter/client/GenerateTokenCaptcha": {
                String uid = state.uidOfUserToken(body.getString("longe_token"));
                return uid == null ? Reply.fail(342, "longe_token is not valid")
                        : UsercenterV4LoginAnswer.sendCaptcha(request.httpPath, "token", uid, state);
            }
            case "usercenter/dcsdk/ChangePassword":
                return changePassword(body, state);
            case "usercenter/client/CancellationUser": {
                StandInState.Account account = state.accountByUid(state.uidOfUserToken(body.getString("longe_token")));
                if (account == null) {
                    return Reply.fail(342, "longe_token is not valid");
                }
                account.profile.put("cancelled", true);
                return Reply.ok(null);
            }
            case "usercenter/dcsdk/CancelCancellationBySocial": {
                String uid = owners.get(body.getString("login_type_id") + ":" + body.getString("social_uid"));
                return uid == null ? Reply.fail(361, "the social account is unknown")
                        : UsercenterV4LoginAnswer.restore(state.accountByUid(uid), state);
            }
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
        if (GoogleLogins.refused(type, socialUid, body.getString("social_token"))) {
            return Reply.fail(1008, "social_token is not a Google id token of " + socialUid);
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
        if (GoogleLogins.refused(type, socialUid, body.getString("social_token"))) {
            return Reply.fail(1008, "social_token is not a Google id token of " + socialUid);
        }
        String owner = owners.get(type + ":" + socialUid);
        if (owner != null && !owner.equals(uid)) {
            return Reply.fail(362, "the social account is bound to another user");
        }
        Map<String, String> socials = socials(state, uid);
        if (socials.containsKey(type) && !socials.get(type).equals(socialUid)) {
            return Reply.fail(325, "login type " + type + " is bound to another social account");
        }
        socials.put(type, socialUid);
        owners.put(type + ":" + socialUid, uid);
        return Reply.ok(null);
    }

    /**
     * Real name done (is_extra_bonus 1), is_adult (0 unverified, 1 adult, 2 minor), the bound phone
     * and e-mail (masked) and the login type ids bound to the user of the long token, in the order
     * they were bound.
     */
    private Reply getUserInfo(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("longe_token"));
        if (uid == null) {
            return Reply.fail(342, "longe_token is not valid");
        }
        StandInState.Account account = state.accountByUid(uid);
        JSONObject data = new JSONObject(true);
        String identity = AntiAddictionAnswer.identity(account);
        data.put("is_extra_bonus", Boolean.TRUE.equals(account.profile.get("real_name")) ? 1 : 0);
        data.put("is_adult", identity.equals("adult") ? 1 : identity.equals("minor") ? 2 : 0);
        data.put("phone", masked(account.profile.get("phone"), 3, 4));
        String email = (String) account.profile.get("email");
        data.put("email", email == null ? "" : masked(email, 1, email.length() - email.indexOf('@')));
        data.put("social_type_list", new ArrayList<>(socials(state, uid).keySet()));
        return Reply.ok(data);
    }

    /**
     * Binds the phone or e-mail ("kind") the captcha was sent to: 319 the user has a phone already
     * (1009 an e-mail), 322 the phone is another user's (1009 the e-mail).
     */
    private Reply bind(JSONObject body, String kind, String value, StandInState state) {
        StandInState.Account account = state.accountByUid(state.uidOfUserToken(body.getString("longe_token")));
        if (account == null) {
            return Reply.fail(342, "longe_token is not valid");
        }
        if (account.profile.containsKey(kind)) {
            return kind.equals("phone") ? Reply.fail(319, "a phone is bound already") : Reply.fail(1009, "an e-mail is bound already");
        }
        if (state.useCaptcha(kind, String.valueOf(value), String.valueOf(body.getString("captcha"))) == null) {
            return Reply.fail(504, "captcha is wrong");
        }
        StandInState.Account owner = state.findAccount(kind + ":" + value);
        if (owner != null && owner != account) {
            return kind.equals("phone") ? Reply.fail(322, "the phone is another user's") : Reply.fail(1009, "the e-mail is another user's");
        }
        account.profile.put(kind, value);
        state.link(kind + ":" + value, account);
        return Reply.ok(null);
    }

    /** A new password through a code sent by GenerateTokenCaptcha to the user; new tokens. */
    private Reply changePassword(JSONObject body, StandInState state) {
        String uid = state.uidOfUserToken(body.getString("longe_token"));
        if (uid == null) {
            return Reply.fail(342, "longe_token is not valid");
        }
        if (state.useCaptcha("token", uid, String.valueOf(body.getString("captcha"))) == null) {
            return Reply.fail(504, "captcha is wrong");
        }
        if (isEmpty(body.getString("password"))) {
            return Reply.fail(309, "password is required");
        }
        state.accountByUid(uid).profile.put("password", body.getString("password"));
        return UsercenterV4LoginAnswer.newTokens(uid, state);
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

    /** The value with all but its first and last characters starred ("138****8000"), or "". */
    private static String masked(Object value, int first, int last) {
        String s = value == null ? "" : value.toString();
        return s.length() <= first + last ? s : s.substring(0, first) + "****" + s.substring(s.length() - last);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> socials(StandInState state, String uid) {
        return (Map<String, String>) state.accountByUid(uid).profile.computeIfAbsent(SOCIALS, k -> new LinkedHashMap<String, String>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
