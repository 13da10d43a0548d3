package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Intent;

/**
 * 回调，当activity有结果返回时触发
 */
public interface ActivityResultListener {
    // on activity for result
    void onActivityForResult(int requestCode, int resultCode, Intent data);
}
