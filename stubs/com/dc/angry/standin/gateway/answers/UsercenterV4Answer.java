// Part of the stand-in gateway server (stubs/, not the SDK): the user center v4 (service path
// "usercenter-v4"), answered from the accounts and tokens in StandInState.
package com.dc.angry.standin.gateway.answers;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.standin.gateway.Answer;
import com.dc.angry.standin.gateway.StandInState;

public class UsercenterV4Answer implements Answer {

    /** The social login, binding, real-name and user info paths. */
    private final UsercenterV4AccountAnswer accounts = new UsercenterV4AccountAnswer();
    /** The Dianchu login's device, password, phone and restore paths. */
    private final UsercenterV4LoginAnswer logins = new UsercenterV4LoginAnswer();

    @Override
    public Reply answer(Request request, StandInState state) {
        JSONObject body = request.json();
        switch (request.httpPath) {
            case "usercenter/client/ThirdLogin":
                return thirdLogin(body, state);
            case "usercenter/client/RefreshUserToken":
                return refreshUserToken(body, state);
            case "usercenter/client/FastLogin":
                return fastLogin(body, state);
            default:
                Reply login = logins.answer(request, state);
                return login != null ? login : accounts.answer(request, state);
        }
    }

    /**
     * Signs a third-party user in: the same login type and third uid always give the same uid.
     * Login type "100" is the own account: its third token must be a long token issued to that uid.
     */
    private Reply thirdLogin(JSONObject body, StandInState state) {
        String thirdUid = body.getString("third_uid");
        String thirdToken = body.getString("third_token");
        if (isEmpty(thirdUid) || isEmpty(thirdToken)) {
            return Reply.fail(1001, "third_uid and third_token are required");
        }
        if (GoogleLogins.refused(body.getString("login_type_id"), thirdUid, thirdToken)) {
            return Reply.fail(1008, "third_token is not a Google id token of " + thirdUid);
        }
        StandInState.Account account = "100".equals(body.getString("login_type_id"))
                ? (thirdUid.equals(state.uidOfUserToken(thirdToken)) ? state.accountByUid(thirdUid) : null)
                : state.account("third:" + body.getString("login_type_id") + ":" + thirdUid);
        if (account == null) {
            return Reply.fail(342, "longe token is not valid");
        }
        String userToken = state.issueUserToken(account.uid);
        JSONObject data = new JSONObject(true);
        data.put("uid", account.uid);
        data.put("user_token", userToken);
        data.put("refresh_token", state.issueRefreshToken(account.uid));
        data.put("attach", body.getString("attach"));
        return Reply.ok(data).header("Gw-Token", userToken);
    }

    /** A new user token for a refresh token that was issued. */
    private Reply refreshUserToken(JSONObject body, StandInState state) {
        String uid = state.uidOfRefreshToken(body.getString("refresh_token"));
        if (uid == null) {
            return Reply.fail(345, "refresh_token is not valid");
        }
        JSONObject data = new JSONObject(true);
        data.put("user_token", state.issueUserToken(uid));
        return Reply.ok(data);
    }

    /**
     * Signs in again with a refresh token: a new long token, and the same refresh token, which stays
     * valid (the callers keep the one they have); 389 while the account is being cancelled.
     */
    private Reply fastLogin(JSONObject body, StandInState state) {
        String refreshToken = body.getString("refresh_token");
        String uid = state.uidOfRefreshToken(refreshToken);
        if (uid == null) {
            return Reply.fail(345, "refresh_token is not valid");
        }
        if (UsercenterV4LoginAnswer.cancelled(state.accountByUid(uid))) {
            return Reply.fail(389, "the account is being cancelled");
        }
        JSONObject data = new JSONObject(true);
        data.put("longe_token", state.issueUserToken(uid));
        data.put("refresh_token", refreshToken);
        return Reply.ok(data);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
