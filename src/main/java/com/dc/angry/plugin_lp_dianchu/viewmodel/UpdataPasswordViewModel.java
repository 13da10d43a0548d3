/*
 * Binds the shared view model base class to UpdataPasswordBean responses.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;
import com.dc.angry.plugin_lp_dianchu.response.UpdataPasswordBean;

public class UpdataPasswordViewModel extends BaseViewModel<UpdataPasswordBean> {
}
