/*
 * Holds the logged-in game user and the Longe user in memory and mirrors each one to PreferManager
 * as JSON, so the getters can recover them after the in-memory copy is gone. The gateway token is
 * kept only in memory. It is taken from the game user's login result unless the login helper
 * reports the V4 user center. Logging out clears both in-memory users, while the stored JSON
 * stays.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IUserService.class)
public class UserService implements IUserService {

    ILoginHelper mLoginHelper;

    private String mGWToken;

    /**
     * 游戏用户信息
     */
    private ILoginService.UserInfo mCommonUserInfo;

    private ILoginService.UserInfo mLongeUserInfo;


    @Override
    public String getUserId() {

        // Returns an empty string, not null, when no game user is held in memory.
        if (!isGameUserLogin()) {
            return "";
        }

        return mCommonUserInfo.getUid();
    }

    @Override
    public void updateGWToken(String token) {
        // Null or empty tokens are ignored, so a blank value never overwrites a stored token.
        if (!TextUtils.isEmpty(token)) {
            mGWToken = token;
        }
    }

    @Override
    public String getGWToken() {
        return mGWToken;
    }

    /**
     * Falls back in order: memory, then the stored JSON, then the local_token and login_type pair,
     * and returns null when none of these is stored. isGameUserLogin still reports false after a
     * fallback hit, because only updateGameUserInfo sets mCommonUserInfo.
     */
    @Override
    public ILoginService.UserInfo getGameUserInfo() {

        //内存中有数据，直接取出来
        if (mCommonUserInfo != null) {
            return mCommonUserInfo;
        }

        //容错，数据在缓存中丢失的情况
        String jsonString = PreferManager.get("login_user_info","");
        if (TextUtils.isEmpty(jsonString)) {
            String token =  PreferManager.get("local_token","");
            String loginType =  PreferManager.get("login_type","");
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(loginType)) {
                return null;
            }

            // Built with null for the first two fields. The third field is true only when
            // loginType is exactly "device".
            ILoginService.UserInfo localUserInfo = new ILoginService.UserInfo(
                    null,
                    null,
                    "device".equals(loginType),
                    loginType,
                    token
            );

            //同步完成后清理缓存
            PreferManager.remove("local_token", "");
            // Removing both keys makes this path one-shot: the next call that finds no stored JSON
            // returns null.
            PreferManager.remove("login_type", "");
            return localUserInfo;
        } else {
            return JSON.parseObject(jsonString, ILoginService.UserInfo.class);
        }
    }

    @Override
    public void updateGameUserInfo(ILoginService.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        mCommonUserInfo = userInfo;


        //非V4用户中心时，网关token取自登录结果
        if (!mLoginHelper.isV4UserCenter()) {
            updateGWToken(userInfo.getToken());
        }

        CrashLogAdditive.getInstance().putParam("User id", mCommonUserInfo.getUid());
        PreferManager.set("login_user_info", JSON.toJSONString(mCommonUserInfo));

    }

    @Override
    public String getLongeToken() {
        if (isLongeUserLogin()) {
            // isLongeUserLogin has confirmed that mLongeUserInfo is non-null, so getLongeUserInfo
            // returns it straight from memory.
            return getLongeUserInfo().getToken();
        }

        return null;
    }

    @Override
    public void updateLongeUserInfo(ILoginService.UserInfo userInfo) {

        if (userInfo == null) {
            return;
        }

        mLongeUserInfo = userInfo;
        PreferManager.set("longe_login_user_info", JSON.toJSONString(mLongeUserInfo));
    }

    @Override
    public ILoginService.UserInfo getLongeUserInfo() {

        if (mLongeUserInfo != null) {
            return mLongeUserInfo;
        }

        String jsonString = PreferManager.get("longe_login_user_info","");
        if (TextUtils.isEmpty(jsonString)) {
            // The flag defaults to false. So the first call with no stored Longe JSON reuses
            // getGameUserInfo and then sets the flag, and later calls in that state return null.
            boolean migrateUserFromV3 = PreferManager.get("migrate_user_from_v3_flag", false);

            //只需要从v3的缓存中取一次
            if (migrateUserFromV3) {
                return null;
            } else {
                ILoginService.UserInfo userInfo = getGameUserInfo();
                PreferManager.set("migrate_user_from_v3_flag", true);
                return userInfo;
            }
        } else {
            return JSON.parseObject(jsonString, ILoginService.UserInfo.class);
        }
    }

    @Override
    public boolean isLongeUserLogin() {
        return mLongeUserInfo != null;
    }

    @Override
    public boolean isGameUserLogin() {
        return mCommonUserInfo != null;
    }

    @Override
    public void userLogout() {
        mCommonUserInfo = null;
        mLongeUserInfo = null;
    }
}
