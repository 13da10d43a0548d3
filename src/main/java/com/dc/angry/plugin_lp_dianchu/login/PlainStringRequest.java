/*
 * A BaseModel for String results that adds no requests of its own; it only passes the listener up
 * to BaseModel.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;

public class PlainStringRequest extends BaseModel<String> {
    public PlainStringRequest(ApiCallbacks.ResultListener<String> callback) {
        super(callback);
    }


}
