/*
 * Answers channel-level user queries from the account info held by the DianchuSdk singleton: it
 * opens the user center on the SDK's current activity, lists the bound social account types, and
 * builds authentication flags.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;

/**
 * IChannelService backed by DianchuSdk.getInstance() state.
 */
@ServiceProvider(IChannelService.class)
public class DianchuChannelService implements IChannelService {

    @Override
    public void mainView() {
        UserCenterActivity.start(DianchuSdk.getInstance().getCurrentActivity());
    }

    @Override
    public String[] getBindSocialList() {
        // A missing account or social list yields an empty array, never null.
        UserNriclinfoBean.DataEntity account = DianchuSdk.getInstance().getNriclInfo();
        if (account == null) {
            return new String[0];
        }

        if (account.getSocial_type_list() == null) {
            return new String[0];
        }

        return account.getSocial_type_list().toArray(new String[0]);
    }

    @Override
    public AuthenticateInfo getUserAuthenticateInfo() {
        UserNriclinfoBean.DataEntity userInfo = DianchuSdk.getInstance().getNriclInfo();

        if (userInfo == null) {
            // With no account info loaded, returns an AuthenticateInfo built by its no-argument
            // constructor.
            return new AuthenticateInfo();
        }
        return new AuthenticateInfo(userInfo.getIs_extra_bonus(), userInfo.getIs_adult());
    }

}
