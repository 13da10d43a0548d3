package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 社交平台需要的生命周期
 */
public interface ISocialLifecycle {
    /**
     * 替代{@link Activity#onActivityResult(int, int, Intent)}
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
