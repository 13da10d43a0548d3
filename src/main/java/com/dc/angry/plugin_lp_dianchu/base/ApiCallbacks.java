/*
 * Declares two callback interfaces of identical shape, each given a typed ResponseBean when a
 * request succeeds or an ErrorResponse when it fails.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class ApiCallbacks {
    public interface ResultListener<T> {
        void onSuccess(ResponseBean<T> response);
        void onError(ErrorResponse errorMsg);
    }

    public interface ResultObserver<T> {
        void onSuccess(ResponseBean<T> response);
        void onError(ErrorResponse errorMsg);
    }
}
