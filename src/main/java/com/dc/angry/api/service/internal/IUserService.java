/*
 * Declares session state for two kinds of user, game and Longe, with their user info, tokens and
 * login checks, plus a logout and the gateway token.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ILoginService;

public interface IUserService {
    void updateGWToken(String gatewayToken);

    String getUserId();

    void updateGameUserInfo(ILoginService.UserInfo userInfo);

    void updateLongeUserInfo(ILoginService.UserInfo userInfo);

    ILoginService.UserInfo getGameUserInfo();

    ILoginService.UserInfo getLongeUserInfo();

    String getLongeToken();

    void userLogout();

    String getGWToken();

    boolean isLongeUserLogin();

    boolean isGameUserLogin();

}
