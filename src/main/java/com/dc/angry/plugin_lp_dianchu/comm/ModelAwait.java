/*
 * Connects an IAwait task to a Model on the error side, as CallbackAwait does for listeners: the
 * subscription is ignored and each failure becomes an ErrorResponse passed to Model.accessError,
 * while subclasses handle the successful result.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;

public abstract class ModelAwait<T> implements IAwait<T> {
    private Model model;

    public ModelAwait(Model model) {
        this.model = model;
    }

    @Override
    public void onSubscribe(IDisposable disposable) {

    }

    @Override
    public void onError(Throwable e) {
        // 确认对象有效
        Model m = this.model;
        // With no model, the error is dropped.
        if (m == null) {
            return;
        }
        // A SocialEx carries its own code and plugin message; any other throwable maps to code -1
        // with its message.
        if (e instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx ex = (ISocialLoginService.SocialEx) e;
            m.accessError(new ErrorResponse(ex.getCode(), ex.getPluginMessage(), 0));
        } else {
            m.accessError(new ErrorResponse(-1, e.getMessage(), 0));
        }
    }
}
