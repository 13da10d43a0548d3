/*
 * Holds three LiveData streams — error, success and data — that a Model posts to and a screen
 * observes. Each stream can be reached through several method names that return the same instance,
 * so a value posted under one name is seen by an observer registered under another.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The live data a model posts to and its screen observes. The models write under the get... names
 * and the screens read under the short ones; each pair is one LiveData.
 */
@SuppressWarnings("rawtypes")
public class BaseViewModel<T> extends ViewModel {
    private final MutableLiveData<ErrorResponse> error = new MutableLiveData<>();
    private final MutableLiveData<ResponseBean> success = new MutableLiveData<>();
    private final MutableLiveData<ResponseBean> data = new MutableLiveData<>();

    public MutableLiveData<ErrorResponse> getErrorLiveData() {
        return error;
    }

    public MutableLiveData<ErrorResponse> errorLiveData() {
        return error;
    }

    public MutableLiveData<ResponseBean> getSuccessLiveData() {
        return success;
    }

    /**
     * Also returns the success stream; it is not a separate one.
     */
    public MutableLiveData<ResponseBean> getResponseLiveData() {
        return success;
    }

    public MutableLiveData<ResponseBean> successLiveData() {
        return success;
    }

    /**
     * The data stream is separate from success, so a screen observing success does not receive
     * values posted here.
     */
    public MutableLiveData<ResponseBean> getConsumeLiveData() {
        return data;
    }

    public MutableLiveData<ResponseBean> dataLiveData() {
        return data;
    }
}
