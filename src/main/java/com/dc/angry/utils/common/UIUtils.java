/*
 * Converts design units to pixels from one pair of display sizes kept in static fields.
 * getInstance measures the given context's display again and replaces the instance. getUIUtils
 * measures the system display lazily on first use. Every instance reads the same static sizes, so
 * they all convert alike. getWidth and getHeight pick their design divisor from the current
 * orientation.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Turns the SDK screens' design units into pixels. The design is 1280 x 720 units in landscape
 * (720 x 1280 in portrait); a width scales with the screen's width, a height with its height.
 * Negative sizes (MATCH_PARENT, WRAP_CONTENT) pass through.
 */
public class UIUtils {
    private static final float DESIGN_LONG = 1280f;
    private static final float DESIGN_SHORT = 720f;
    /** The display's full height and its width in pixels, as last measured. */
    public static float sDisplayRealHeight;
    public static float sDisplayMetricsWidth;
    private static UIUtils instance;

    private UIUtils(DisplayMetrics metrics) {
        sDisplayMetricsWidth = metrics.widthPixels;
        sDisplayRealHeight = metrics.heightPixels;
    }

    /** Measures the display of this context (again). */
    public static UIUtils getInstance(Context context) {
        instance = new UIUtils(context.getResources().getDisplayMetrics());
        return instance;
    }

    /** The last measured display, or the system's when none was measured yet. */
    public static UIUtils getUIUtils() {
        if (instance == null) {
            instance = new UIUtils(Resources.getSystem().getDisplayMetrics());
        }
        return instance;
    }

    /**
     * A square display counts as portrait.
     */
    private boolean landscape() {
        return sDisplayMetricsWidth > sDisplayRealHeight;
    }

    public int getWidth(int units) {
        // For example, a landscape 1920 x 1080 display gives getWidth(100) = round(100 * 1920 /
        // 1280) = 150, and a portrait 1080 x 1920 display divides by 720 and also gives 150.
        return units < 0 ? units : Math.round(units * sDisplayMetricsWidth / (landscape() ? DESIGN_LONG : DESIGN_SHORT));
    }

    public int getHeight(int units) {
        return units < 0 ? units : Math.round(units * sDisplayRealHeight / (landscape() ? DESIGN_SHORT : DESIGN_LONG));
    }

    public int getRealHeight(int units) {
        return getHeight(units);
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public int getSystemBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such resource, so the size lookup is
        // skipped in that case.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
