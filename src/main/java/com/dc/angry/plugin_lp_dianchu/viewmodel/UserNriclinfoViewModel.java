/*
 * Binds the shared view model base class to UserNriclinfoBean responses.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;

public class UserNriclinfoViewModel extends BaseViewModel<UserNriclinfoBean> {
}
