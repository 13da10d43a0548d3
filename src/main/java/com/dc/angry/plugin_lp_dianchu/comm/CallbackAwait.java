/*
 * Connects an IAwait task to an ApiCallbacks.ResultListener on the error side: the subscription is
 * ignored, and any failure is turned into an ErrorResponse and passed to the listener given at
 * construction, while subclasses handle the successful result.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;

public abstract class CallbackAwait<T> implements IAwait<T> {
    private ApiCallbacks.ResultListener<?> callback;

    public CallbackAwait(ApiCallbacks.ResultListener<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(IDisposable disposable) {

    }

    @Override
    public void onError(Throwable e) {
        // 确认对象有效
        ApiCallbacks.ResultListener<?> m = this.callback;
        // With no listener, errors are dropped without any report.
        if (m == null) {
            return;
        }
        // A SocialEx keeps its own code and plugin message; any other throwable is reported with
        // code -1 and its own message.
        if (e instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx ex = (ISocialLoginService.SocialEx) e;
            m.onError(new ErrorResponse(ex.getCode(), ex.getPluginMessage(), 0));
        } else {
            m.onError(new ErrorResponse(-1, e.getMessage(), 0));
        }
    }
}
