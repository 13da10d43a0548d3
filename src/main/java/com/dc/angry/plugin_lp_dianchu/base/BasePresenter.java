/*
 * Presenter base that holds a weak reference to its page dialog and a model built in the
 * constructor through createModel. attachView and detachView bracket the view's lifetime, and
 * getView returns null after detach or once the view has been collected.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BasePageDialog, M extends BaseModel<T>, T> {

    protected Handler handler;

    protected M model;

    private WeakReference<V> viewRef;

    public BasePresenter() {
        handler = new Handler(Looper.getMainLooper());
        // createModel runs in the superclass constructor, before subclass fields are initialized.
        model = createModel();

    }

    public abstract M createModel();


    public abstract ApiCallbacks.ResultListener<T> getCallback();

    /**
     * 建立关联
     */
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    /**
     * 断开关联
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }
}
