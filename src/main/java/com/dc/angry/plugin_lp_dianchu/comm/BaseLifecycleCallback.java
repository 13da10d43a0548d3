/*
 * Gives empty bodies for the LifecycleListener callbacks so a subclass overrides only the ones it
 * needs; onResume gets no body here, so every concrete subclass must still implement it.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 生命周期监听抽象实现.
 */
public abstract class BaseLifecycleCallback implements LifecycleListener {

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onNewIntent() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }
}
