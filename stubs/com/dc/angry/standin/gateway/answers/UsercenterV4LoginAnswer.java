// Part of the stand-in gateway server (stubs/, not the SDK): the user center v4 paths of the
// Dianchu login (device, password, phone captcha, password reset, real name, account restore),
// answered for UsercenterV4Answer from the accounts, tokens and captchas in StandInState.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInRsa;
import com.dc.angry.standin.gateway.StandInState;
import com.dc.angry.standin.gateway.StandInState.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts are named by keys: "device:<device id>" a tourist, "name:<account>" a password account
 * (made by a test, StandInControl.createAccount), "phone:<phone>" a phone account (made by its first
 * captcha login, or by StandInControl.createPhoneAccount), "aliphone:<carrier token>". Account,
 * phone, e-mail, name and id card arrive RSA-encrypted; they are read through StandInRsa, which
 * stands in for the private key. Passwords arrive as MD5 hex. Codes are the ones the client maps:
 * 304 account not found, 307 wrong password, 309 password empty, 310 phone empty, 318 the account
 * has no phone (or the phone is not the account's), 342 long token not issued, 389 account being
 * cancelled, 409 name or id card empty, 504 captcha wrong; and this stand-in's own 1001 a field
 * missing, 1010 no e-mail.
 */
class UsercenterV4LoginAnswer {

    /** The answer, or null when the path is not one of these. */
    synchronized Answer.Reply answer(Answer.Request request, StandInState state) {
        JSONObject body = request.json();
        switch (request.httpPath) {
            case "usercenter/dcsdk/CheckDeviceRegistered": {
                JSONObject data = new JSONObject(true);
                data.put("registered", state.findAccount("device:" + body.getString("device_id")) != null);
                return Answer.Reply.ok(data);
            }
            case "usercenter/client/RegisterTourist":
            case "usercenter/client/LoginDevice":
                return isEmpty(body.getString("device_id")) ? Answer.Reply.fail(1001, "device_id is required")
                        : signIn(state.account("device:" + body.getString("device_id")), state, null);
            case "usercenter/dcsdk/ListWSYAccountByDeviceId":
                return listByDevice(body.getString("device_id"), state);
            case "usercenter/dcsdk/GetAccountLoginType":
                return accountLoginType(plain(body, "account"), state);
            case "usercenter/client/GeneratePhoneCaptcha":
                return sendCaptcha(request.httpPath, "phone", plain(body, "source"), state);
            case "usercenter/client/GenerateWSYEmailCaptcha":
                if (!isEmpty(body.getString("account")) && state.findAccount("name:" + body.getString("account")) == null) {
                    return Answer.Reply.fail(304, "account " + body.getString("account") + " is unknown");
                }
                return sendCaptcha(request.httpPath, "email", plain(body, "source"), state);
            case "usercenter/dcsdk/LoginPhone":
                return loginPhone(body, state);
            case "usercenter/client/LoginKowloonPavilion":
                return loginName(body, body.getString("password"), state);
            case "usercenter/dcsdk/LoginKowloonPavilion":
                return loginPhonePassword(body, state);
            case "usercenter/dcsdk/ResetPasswordByToken":
                return resetByToken(body, state);
            case "usercenter/dcsdk/ResetPassword":
                return resetByPhone(body, state);
            case "usercenter/client/ResetPassword":
                return resetOwn(body, "phone", plain(body, "phone"), state);
            case "usercenter/client/ResetPasswordByEmail":
                return resetOwn(body, "email", plain(body, "email"), state);
            case "usercenter/client/IdentityBing":
                return bindIdentity(body, state);
            case "usercenter/dcsdk/RegisterAliPhone":
                return registerAliPhone(body, state);
            case "usercenter/dcsdk/CancelCancellationByDevice":
                return restore(state.findAccount("device:" + body.getString("device_id")), state);
            case "usercenter/dcsdk/CancelCancellationByPhone": {
                String phone = plain(body, "phone");
                StandInState.Captcha captcha = state.useCaptcha("phone", String.valueOf(phone), String.valueOf(body.getString("captcha")));
                return captcha == null ? Answer.Reply.fail(504, "captcha is wrong") : restore(state.findAccount("phone:" + phone), state);
            }
            case "usercenter/dcsdk/CancelCancellationByAccount": {
                Account account = state.findAccount("name:" + body.getString("account"));
                if (account != null && !passwordMatches(account, body.getString("password"))) {
                    return Answer.Reply.fail(307, "password is wrong");
                }
                onDevice(account, body.getString("device_id"));
                return restore(account, state);
            }
            default:
                return null;
        }
    }

    /** The names of the password accounts that signed in on that device. */
    @SuppressWarnings("unchecked")
    private Answer.Reply listByDevice(String deviceId, StandInState state) {
        List<String> names = new ArrayList<>();
        for (Account account : state.accounts()) {
            Set<String> devices = (Set<String>) account.profile.get("devices");
            if (devices != null && devices.contains(deviceId)) names.add((String) account.profile.get("name"));
        }
        JSONObject data = new JSONObject(true);
        data.put("account_list", names);
        return Answer.Reply.ok(data);
    }

    /** 0 for a named account with a password, 1 for a known phone, else 2: no such account. */
    private Answer.Reply accountLoginType(String account, StandInState state) {
        Account named = state.findAccount("name:" + account);
        boolean password = named != null && named.profile.containsKey("password");
        Account known = password ? named : state.findAccount("phone:" + account);
        JSONObject data = new JSONObject(true);
        data.put("account_login_type", password ? 0 : known == null ? 2 : 1);
        data.put("is_invalid_account", known != null && cancelled(known));
        return Answer.Reply.ok(data);
    }

    static Answer.Reply sendCaptcha(String path, String kind, String to, StandInState state) {
        if (isEmpty(to)) {
            return Answer.Reply.fail(kind.equals("phone") ? 310 : 1001, "source is required");
        }
        state.sendCaptcha(path, kind, to);
        return Answer.Reply.ok(null);
    }

    /** Signs the phone of the captcha in; its first sign-in makes the account (is_first). */
    private Answer.Reply loginPhone(JSONObject body, StandInState state) {
        String phone = plain(body, "phone");
        if (isEmpty(phone)) {
            return Answer.Reply.fail(310, "phone is required");
        }
        StandInState.Captcha captcha = state.useCaptcha("phone", phone, String.valueOf(body.getString("captcha")));
        if (captcha == null) {
            return Answer.Reply.fail(504, "captcha is wrong");
        }
        Account account = state.findAccount("phone:" + phone);
        boolean first = account == null;
        if (first) {
            account = state.account("phone:" + phone);
            account.profile.put("phone", phone);
        }
        JSONObject extra = new JSONObject(true);
        extra.put("is_first", first);
        return signIn(account, state, extra);
    }

    private Answer.Reply loginName(JSONObject body, String password, StandInState state) {
        Account account = state.findAccount("name:" + body.getString("account"));
        if (account == null) {
            return Answer.Reply.fail(304, "account " + body.getString("account") + " is unknown");
        }
        if (!passwordMatches(account, password)) {
            return Answer.Reply.fail(307, "password is wrong");
        }
        onDevice(account, body.getString("device_id"));
        JSONObject extra = new JSONObject(true);
        extra.put("account", account.profile.get("name"));
        return signIn(account, state, extra);
    }

    /** The phone account of this phone, if the password is its own. */
    private Answer.Reply loginPhonePassword(JSONObject body, StandInState state) {
        String phone = plain(body, "phone");
        if (isEmpty(phone)) {
            return Answer.Reply.fail(310, "phone is required");
        }
        Account account = state.findAccount("phone:" + phone);
        if (account == null) {
            return Answer.Reply.fail(304, "no account has this phone");
        }
        if (!passwordMatches(account, body.getString("password"))) {
            return Answer.Reply.fail(307, "password is wrong");
        }
        return signIn(account, state, null);
    }

    /** Sets the password of the long token's user; new tokens. */
    private Answer.Reply resetByToken(JSONObject body, StandInState state) {
        Account account = state.accountByUid(state.uidOfUserToken(body.getString("longe_token")));
        if (account == null) {
            return Answer.Reply.fail(342, "longe_token is not valid");
        }
        if (isEmpty(body.getString("password"))) {
            return Answer.Reply.fail(309, "password is required");
        }
        account.profile.put("password", body.getString("password"));
        return newTokens(account.uid, state);
    }

    /** Sets the password of the phone account of the captcha. */
    private Answer.Reply resetByPhone(JSONObject body, StandInState state) {
        if (isEmpty(body.getString("password"))) {
            return Answer.Reply.fail(309, "password is required");
        }
        String phone = plain(body, "phone");
        if (state.useCaptcha("phone", String.valueOf(phone), String.valueOf(body.getString("captcha"))) == null) {
            return Answer.Reply.fail(504, "captcha is wrong");
        }
        Account account = state.findAccount("phone:" + phone);
        if (account == null) {
            return Answer.Reply.fail(304, "no account has this phone");
        }
        account.profile.put("password", body.getString("password"));
        return Answer.Reply.ok(null);
    }

    /**
     * Sets new_password of the named account through a captcha sent to its phone or e-mail ("kind"):
     * the account must have one, and the value must be it.
     */
    private Answer.Reply resetOwn(JSONObject body, String kind, String value, StandInState state) {
        Account account = state.findAccount("name:" + body.getString("account"));
        if (account == null) {
            return Answer.Reply.fail(304, "account " + body.getString("account") + " is unknown");
        }
        if (!account.profile.containsKey(kind)) {
            return kind.equals("phone") ? Answer.Reply.fail(318, "the account has no phone") : Answer.Reply.fail(1010, "the account has no e-mail");
        }
        if (state.useCaptcha(kind, String.valueOf(value), String.valueOf(body.getString("captcha"))) == null) {
            return Answer.Reply.fail(504, "captcha is wrong");
        }
        if (!account.profile.get(kind).equals(value)) {
            return Answer.Reply.fail(318, "the " + kind + " is not the account's");
        }
        if (isEmpty(body.getString("new_password"))) {
            return Answer.Reply.fail(309, "new_password is required");
        }
        account.profile.put("password", body.getString("new_password"));
        return signIn(account, state, null);
    }

    /**
     * The real name of the long token's user. The stand-in keeps no identity register: the user
     * counts as an adult, unless a test made it a minor (StandInControl.setPlayState).
     */
    private Answer.Reply bindIdentity(JSONObject body, StandInState state) {
        Account account = state.accountByUid(state.uidOfUserToken(body.getString("longe_token")));
        if (account == null) {
            return Answer.Reply.fail(342, "longe_token is not valid");
        }
        if (isEmpty(body.getString("name")) || isEmpty(body.getString("id_card"))) {
            return Answer.Reply.fail(409, "name and id_card are required");
        }
        account.profile.put("real_name", true);
        if (!"minor".equals(account.profile.get("play_identity"))) account.profile.put("play_identity", "adult");
        return Answer.Reply.ok(null);
    }

    private Answer.Reply registerAliPhone(JSONObject body, StandInState state) {
        String token = body.getString("phone_token");
        if (isEmpty(token)) {
            return Answer.Reply.fail(1001, "phone_token is required");
        }
        boolean first = state.findAccount("aliphone:" + token) == null;
        Account account = state.account("aliphone:" + token);
        JSONObject extra = new JSONObject(true);
        extra.put("is_first", first);
        extra.put("account_login_type", 1);
        extra.put("is_invalid_account", cancelled(account));
        extra.put("phone", "");
        return signIn(account, state, extra);
    }

    /** A new long and refresh token for uid. */
    static Answer.Reply newTokens(String uid, StandInState state) {
        JSONObject data = new JSONObject(true);
        data.put("longe_token", state.issueUserToken(uid));
        data.put("refresh_token", state.issueRefreshToken(uid));
        return Answer.Reply.ok(data);
    }

    /** Ends the cooling-off of a cancelled account and signs it in. */
    static Answer.Reply restore(Account account, StandInState state) {
        if (account == null) {
            return Answer.Reply.fail(304, "no such account");
        }
        account.profile.remove("cancelled");
        return signIn(account, state, null);
    }

    /** A field as the client put it in, decrypted where the client encrypted it. */
    static String plain(JSONObject body, String key) {
        return StandInRsa.plain(body.getString(key));
    }

    @SuppressWarnings("unchecked")
    private static void onDevice(Account account, String deviceId) {
        if (account == null || isEmpty(deviceId)) return;
        ((Set<String>) account.profile.computeIfAbsent("devices", k -> ConcurrentHashMap.newKeySet())).add(deviceId);
    }

    /** uid, a new long and refresh token and the extra fields; 389 while the account is being cancelled. */
    static Answer.Reply signIn(Account account, StandInState state, JSONObject extra) {
        if (cancelled(account)) {
            return Answer.Reply.fail(389, "the account is being cancelled");
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", account.uid);
        data.put("longe_token", state.issueUserToken(account.uid));
        data.put("refresh_token", state.issueRefreshToken(account.uid));
        if (extra != null) data.putAll(extra);
        return Answer.Reply.ok(data);
    }

    static boolean cancelled(Account account) {
        return Boolean.TRUE.equals(account.profile.get("cancelled"));
    }

    private static boolean passwordMatches(Account account, String md5) {
        Object password = account.profile.get("password");
        return password != null && md5 != null && password.toString().equalsIgnoreCase(md5);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
