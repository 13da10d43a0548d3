/*
 * Read-only checks of an activity's window, each reading the window's state at the moment of the
 * call.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * What the screen around the SDK's pages has: system bars, immersive mode, a notch.
 */
public class DeviceUtil2 {

    /** The activity hides its bars and takes the whole screen. */
    public static boolean isImmersive(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0 || (flags & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the framework's own boolean resource by name. getIdentifier gives 0 when a device
        // lacks that resource, and this counts as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && resources.getBoolean(id);
    }

    public static boolean hasStatusBar(Activity activity) {
        // Checks only the window's FLAG_FULLSCREEN, not the decor view's system UI flags that
        // StatusBarBuilder sets.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the view is attached, so an earlier call reports no
        // notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
