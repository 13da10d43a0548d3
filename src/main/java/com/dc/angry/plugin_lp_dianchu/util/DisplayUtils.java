/*
 * Converts between dp and px, and turns UI-unit sizes from UIUtils into dp. Every conversion
 * rounds to a whole number. Each call reads the current display density from DianchuSdk's
 * application. If reading it throws, for example because the application is not set yet, the input
 * is only truncated to an int and returned without any conversion. The two screen-size methods
 * instead read pixel sizes from the WindowManager of the context they are given.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.UIUtils;

/**
 * Helpers that turn dp, px and UI-unit sizes into whole numbers, using the density from
 * DianchuSdk's application.
 */
public class DisplayUtils {

    /**
     * dp转px
     */
    public static int dp2px(float dpValue) {
        final float scale;
        try {
            // The density is read again on every call; it is never cached. Any exception at this
            // step falls through to the truncating fallback.
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }

        // Adding 0.5f before the cast rounds positive results to the nearest integer. Example:
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dp(float pxValue) {
        final float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }

        // Example: 100px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * ui 高度转 dp
     */
    public static int uiHeightToDp(float value) {
        final float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            // value is truncated to an int before UIUtils.getHeight. That result is divided by the
            // density and rounded like dp2px. An exception from UIUtils also leads to the
            // truncated-input fallback.
            return (int) (UIUtils.getUIUtils().getHeight((int) value) / scale + .5f);
        } catch (Exception e) {
            return (int) value;
        }
    }

    /**
     * ui 实际高度转 dp
     */
    public static int realHeightToDp(float value) {
        final float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            // Same steps as uiHeightToDp, but using getRealHeight.
            return (int) (UIUtils.getUIUtils().getRealHeight((int) value) / scale + .5f);
        } catch (Exception e) {
            return (int) value;
        }
    }

    public static int uiWidthToDp(float value) {
        final float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            // Same steps as uiHeightToDp, but using getWidth.
            return (int) (UIUtils.getUIUtils().getWidth((int) value) / scale + .5f);
        } catch (Exception e) {
            return (int) value;
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // If WindowManager is null, the fresh DisplayMetrics keeps its default of 0, so 0 is
        // returned instead of an error.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }
}
