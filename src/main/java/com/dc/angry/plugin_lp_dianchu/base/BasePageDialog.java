/*
 * Page-level dialog that connects a presenter to this view and reports page-visit behavior. The
 * constructor takes the page id, creates and attaches the presenter, and sends a visit event, all
 * before onCreate. createCallback returns an observer that posts results to the SDK's main handler
 * and drops them once dismiss has detached the presenter. Successes go to accessSuccess; errors go
 * to accessError, which picks a toast, a log line or a withdraw-cancel dialog from the error code.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.log.Agl;

public abstract class BasePageDialog<P extends BasePresenter, T> extends BaseDialog {

    protected P presenter;

    private final Handler handler;

    public BasePageDialog() {
        // Uses the SDK's current activity as the dialog context.
        this(DianchuSdk.getInstance().getCurrentActivity());
    }

    public BasePageDialog(Context context) {
        super(context);
        handler = DianchuSdk.getInstance().getMainHandler();
        // init runs inside the constructor, so getPageId and createPresenter are called before
        // subclass field initializers run and must not depend on them.
        init();
    }

    public BasePageDialog(Context context, int theme) {
        super(context, theme);
        handler = DianchuSdk.getInstance().getMainHandler();
        init();
    }

    private void init() {
        pageId = getPageId();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        behaviorEvent();
    }

    @Override
    protected void onDialogClosing() {
        // Called on a non-intercepted back press, so the dialog leaves DialogManager's stack as it
        // closes.
        DialogManager.getInstance().removeDialog(this);
    }

    // page_id
    protected String pageId;

    public abstract P createPresenter();

    public abstract String getPageId();


    /**
     * 将访问到页面进行统计
     */
    public void behaviorEvent(){
        // Uses BehaviorTools.currentEvent as it is at the time of the call.
        behaviorEvent(BehaviorTools.currentEvent);
    }

    public void trackEvent(String id) {
        // Records a ui behavior with the given id under the current event and this page's id.
        BehaviorBean bean = new BehaviorBean(pageId);
        bean.behaviorType = "ui";
        bean.behavior_id = id;
        BehaviorTools.processing(BehaviorTools.currentEvent, bean);
    }

    /**
     * 将访问到页面进行统计
     */
    public void behaviorEvent(String event) {
        behaviorEvent(event, pageId);
    }

    /**
     * 将访问到页面进行统计
     */
    public void behaviorEvent(String event, String pageId) {
        BehaviorBean bean = new BehaviorBean(pageId);
        bean.behaviorType = "ui";
        // Page-visit events always carry this behavior id; the pageId argument may differ from the
        // field.
        bean.behavior_id = "behavior_0600";
        BehaviorTools.processing(event, bean);
    }

    public ApiCallbacks.ResultObserver<T> createCallback() {
        return new ApiCallbacks.ResultObserver<T>() {

            @Override
            public void onSuccess(ResponseBean<T> t) {
                // Results are posted to the main handler, so the handling below runs on that
                // handler's thread whatever thread the model calls from.
                handler.post(() -> handleSuccess(t));
            }
            private void handleSuccess(ResponseBean<T> t) {
                // After dismiss detaches the presenter, getView returns null, so a late response
                // neither hides the loader nor reaches accessSuccess.
                if (presenter != null && presenter.getView() != null) {
                    finishLoading();
                    BehaviorTools.logRequestOk(pageId, t.requestPath);
                    accessSuccess(t);
                }
            }
            @Override
            public void onError(ErrorResponse errorResponse) {
                handler.post(() -> handleError(errorResponse));
            }
            private void handleError(ErrorResponse errorResponse) {
                if (presenter != null && presenter.getView() != null) {
                    finishLoading();
                    accessError(errorResponse);
                }
            }

        };
    }

    public abstract void accessSuccess(ResponseBean<T> t);


    public void accessError(ErrorResponse errorResponse) {
        BehaviorTools.logRequestError(errorResponse, pageId);
        // Branches on the code: a positive code is used as a string resource id for a toast, -2 is
        // only logged, and -3 opens a WithdrawCancelFragment. Any other code shows msg when it is
        // non-empty; for example, code 0 with an empty msg is only logged.
        if (errorResponse.code > 0) {
            DianchuSdk.getInstance().showToast(getStringFromRes(errorResponse.code));
        } else if (errorResponse.code == -2) {
            Agl.i("dianchuSDK>>>: " + errorResponse.msg);
        } else if (errorResponse.code == -3) {
            WithdrawCancelFragment fragment = new WithdrawCancelFragment();
            DialogManager.getInstance().showDialog(fragment);
        } else {
            if (!TextUtils.isEmpty(errorResponse.msg)) {
                DianchuSdk.getInstance().showToast(errorResponse.msg);
            } else {
                Agl.i("dianchuSDK>>>: " + errorResponse.msg);
            }
        }
    }



    @Override
    public void dismiss() {
        // The presenter is detached after the dialog closes, so callbacks that are still queued
        // find a null view and return.
        super.dismiss();

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
