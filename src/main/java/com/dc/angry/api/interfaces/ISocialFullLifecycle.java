package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 自定义完整周期
 */
public interface ISocialFullLifecycle extends ISocialLifecycle {
    /**
     * 替代{@link Activity#onCreate(android.os.Bundle)}
     */
    void onCreate(Activity activity);

    /**
     * 替代{@link Activity#onRestart()}
     */
    void onRestart();

    /**
     * 替代{@link Activity#onStart()}
     */
    void onStart();

    /**
     * 替代{@link Activity#onResume()}
     */
    void onResume();

    /**
     * 替代{@link Activity#onPause()}
     */
    void onPause();

    /**
     * 替代{@link Activity#onStop()}
     */
    void onStop();

    /**
     * 替代{@link Activity#onDestroy()}
     */
    void onDestroy();

    /**
     * 替代{@link Activity#onNewIntent(Intent)}
     */
    void onNewIntent(Intent intent);
}
