/*
 * Callbacks that mirror an Activity's lifecycle, plus attachBaseContext and activity results; only
 * onCreate is handed the Activity, and onNewIntent receives no Intent.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity 生命周期 对应的回调.
 */
public interface LifecycleListener {

    void onCreate(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onNewIntent();

    void onDestroy();

    void attachBaseContext(Context base);

    // on activity for result
    void onActivityForResult(int requestCode, int resultCode, Intent data);
}
