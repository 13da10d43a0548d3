/*
 * Holds the current role info and customer-service info in memory and mirrors both to the default
 * preferences as JSON, under user_role_info and user_faq_info. When a field is null, the getters
 * fall back to parsing the stored JSON. If no customer info is stored, getCachedCustomerInfo
 * builds it from the role. Caching a role also rewrites any stored customer info with the role's
 * non-empty fields.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IGameInfoCacheService.class)
public class GameInfoCacheService implements IGameInfoCacheService {
    //缓存用户信息

    IUserService mUserService;
    IPackageInnerService mPackageService;

    /**
     * Both fields act as lazy caches over the preferences; null means not loaded yet or nothing
     * stored.
     */
    private IPayService.Role mRoleInfo;
    private ICustomerService.CustomerInfo mStaffInfo;

    private ICustomerService.CustomerInfo mFaqInfo;

    @Override
    public void cacheRoleInfo(IPayService.Role roleInfo) {
        if (roleInfo == null) {
            return;
        }
        mRoleInfo = roleInfo;
        PreferManager.useDefault().set("user_role_info", JSON.toJSONString(mRoleInfo));
        // Reads the persisted JSON rather than mFaqInfo, so the merge starts from what was last
        // saved.
        String faqInfoJson = (String) PreferManager.useDefault().get("user_faq_info", "");
        if (!TextUtils.isEmpty(faqInfoJson)) {
            ICustomerService.CustomerInfo customerInfo = JSON.parseObject(faqInfoJson, ICustomerService.CustomerInfo.class);
            updateStaffInfoFromRoleInfo(roleInfo, customerInfo);
            cacheCustomerInfo(customerInfo);

        } else {
            // With no stored customer info, the in-memory copy is cleared so that the next getter
            // rebuilds it from the new role.
            mFaqInfo = null;
        }

    }

    @Override
    public void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return;
        }
        mFaqInfo = customerInfo;

        PreferManager.useDefault().set("user_faq_info", JSON.toJSONString(mFaqInfo));

    }

    @Override
    public IPayService.Role getCachedRoleInfo() {
        if (mRoleInfo == null) {
            String roleInfoJson = (String) PreferManager.useDefault().get("user_role_info", "");
            if (!TextUtils.isEmpty(roleInfoJson)) {
                mRoleInfo = JSON.parseObject(roleInfoJson, IPayService.Role.class);
            }
        }

        return mRoleInfo;
    }

    @Override
    public ICustomerService.CustomerInfo getCachedCustomerInfo() {
        if (mFaqInfo == null) {
            String staffInfoJson = (String) PreferManager.useDefault().get("user_faq_info", "");
            if (!TextUtils.isEmpty(staffInfoJson)) {
                mFaqInfo = JSON.parseObject(staffInfoJson, ICustomerService.CustomerInfo.class);
            }
        }
        // Falls back to the role only when nothing is stored; the built object is kept in memory
        // but is not written to preferences.
        if (mFaqInfo == null && getCachedRoleInfo() != null) {
            mFaqInfo = new ICustomerService.CustomerInfo();
            buildStaffInfoFromRoleInfo(getCachedRoleInfo(), mFaqInfo);
        }
        return mFaqInfo;
    }


    /**
     * Overwrites every listed field even with empty or null role values, and takes language and
     * uid from the injected services.
     */
    private void buildStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        staffInfo.language = mPackageService.getEngineLanguage();
        staffInfo.roleId = roleInfo.roleId;
        staffInfo.roleName = roleInfo.roleName;
        staffInfo.serverId = roleInfo.serverId;
        staffInfo.vip = roleInfo.roleVipLevel;
        staffInfo.uid = mUserService.getUserId();
    }

    /**
     * Copies only non-empty role fields, so a blank value never erases existing customer info;
     * language and uid keep their stored values.
     */
    private void updateStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        if (!TextUtils.isEmpty(roleInfo.roleId)) {
            staffInfo.roleId = roleInfo.roleId;
        }
        if (!TextUtils.isEmpty(roleInfo.roleName)) {
            staffInfo.roleName = roleInfo.roleName;
        }
        if (!TextUtils.isEmpty(roleInfo.roleVipLevel)) {
            staffInfo.vip = roleInfo.roleVipLevel;
        }
        if (!TextUtils.isEmpty(roleInfo.showId)) {
            staffInfo.showId = roleInfo.showId;
        }
        if (!TextUtils.isEmpty(roleInfo.serverId)) {
            staffInfo.serverId = roleInfo.serverId;
        }
    }
}
