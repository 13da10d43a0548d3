/*
 * Base class for a screen's requests. getBaseViewModel lazily fetches the Fragment-scoped view
 * model of the subclass's type, and accessError and accessSucceed post results to its error and
 * success streams. params collects request parameters, and fromJson parses a reply with fastjson.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * A user-center screen's requests; results go to the screen through its view model.
 */
public abstract class Model<T> {
    public Map<String, Object> params = new HashMap<>();
    private final Fragment fragment;
    /**
     * Cached after first use. ViewModelProvider returns the same instance for this fragment in any
     * case.
     */
    private BaseViewModel<T> viewModel;

    public Model(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract Class<? extends BaseViewModel<T>> getVMClass();

    public BaseViewModel<T> getBaseViewModel() {
        if (viewModel == null) {
            // The model is scoped to the fragment, so the model and the screen observing it share
            // one view model.
            viewModel = new ViewModelProvider(fragment).get(getVMClass());
        }
        return viewModel;
    }

    public void accessError(ErrorResponse errorResponse) {
        // postValue can be called off the main thread. If several values are posted before
        // delivery, observers see only the last.
        getBaseViewModel().getErrorLiveData().postValue(errorResponse);
    }

    /**
     * Goes to the success stream, not the data stream.
     */
    public void accessSucceed(ResponseBean<T> responseBean) {
        getBaseViewModel().getSuccessLiveData().postValue(responseBean);
    }

    public <J> J fromJson(String jsonText, Class<J> cls) {
        return JSON.parseObject(jsonText, cls);
    }
}
