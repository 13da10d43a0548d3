/*
 * Holds the Fragment passed in; the no-argument constructor leaves that field null.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import androidx.fragment.app.Fragment;

/**
 * The object the SDK's document pages reach as "dianchu" from their scripts. The pages served
 * here call no method on it.
 */
public class AndroidtoJs {
    private Fragment fragment;

    public AndroidtoJs() {
    }

    public AndroidtoJs(Fragment fragment) {
        this.fragment = fragment;
    }
}
