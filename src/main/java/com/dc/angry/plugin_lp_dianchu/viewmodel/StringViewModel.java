/*
 * Binds the shared view model base class to plain String data.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;

public class StringViewModel extends BaseViewModel<String> {
}
