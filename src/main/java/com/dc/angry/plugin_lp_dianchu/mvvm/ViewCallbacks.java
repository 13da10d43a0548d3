/*
 * Hooks a screen implements to receive results, errors and loading start and stop.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

/**
 * What a screen offers its model: results, errors and the loading state.
 */
public interface ViewCallbacks<T> {
    void accessError(ErrorResponse errorResponse);

    void accessSuccess(ResponseBean<T> responseBean);

    void loading();

    void finishLoading();
}
