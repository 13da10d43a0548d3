/*
 * Switches status-bar icon tint and status-bar color for an activity or window, trying several
 * mechanisms in turn. The static block looks up optional members by reflection once, when the
 * class loads. Each lookup that fails leaves its field null or 0, and later methods check for that
 * before use. setStatusBarLightMode picks a path: an activity method taking an int, else a boolean
 * one through applyDarkIcon, else window-level flags through setWindowDarkIcon and
 * setWindowLightMode. Most reflective failures are printed or swallowed rather than thrown to the
 * caller.
 */
package com.dc.angry.plugin_lp_dianchu.status;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class StatusBarUtil {

    private static Method darkIconIntMethod = null;
    private static Method darkIconBoolMethod = null;
    private static Field statusBarColorField = null;
    /**
     * Stays 0 when View has no such constant; setViewLightStatusBar then leaves the visibility
     * bits unchanged.
     */
    private static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0;

    static {
        try {
            darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            darkIconIntMethod = null;
        }

        try {
            darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            darkIconBoolMethod = null;
        }

        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            statusBarColorField = null;
        }

        try {
            // A static field can be read with a null receiver; the int value is read once here.
            Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * 颜色值是否是深色
     *
     * @param color               颜色值
     * @param darkValueUndertaken 小于这个值当成深色
     * @return 如果是深色返回true,否则返回false
     */
    static boolean isDarkColor(int color, int darkValueUndertaken) {
        // Example with threshold 50: 0x303030 gives luminance 48 and counts as dark, while pure
        // red 0xFF0000 gives 75 and does not.
        return luminanceOf(color) < darkValueUndertaken;
    }

    /**
     * If the int-taking activity method exists, it receives the raw color and nothing else runs.
     * Otherwise a color with luminance below 50 counts as dark. When the statusBarColor field
     * exists, isDark doubles as the force flag, so light colors skip the window fallback in
     * applyDarkIcon before the color and light-status-bar flag are written.
     */
    public static void setStatusBarLightMode(Activity activity, int statusBarColor) {
        if (darkIconIntMethod != null) {
            try {
                darkIconIntMethod.invoke(activity, statusBarColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        boolean isDark = isDarkColor(statusBarColor, 50);
        if (statusBarColorField != null) {
            applyDarkIcon(activity, isDark, isDark);
            setWindowLightMode(activity.getWindow(), statusBarColor);
        } else {
            setActivityDarkIcon(activity, isDark);
        }
    }

    /**
     * Writes the color through the reflected field, then on API 23 and above sets the
     * light-status-bar flag; this path only sets that flag, never clears it. Any exception is
     * printed.
     */
    public static void setWindowLightMode(Window window, int statusBarColor) {
        try {
            setWindowStatusBarColor(window, statusBarColor);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setViewLightStatusBar(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes force as true, so the window fallback runs whenever no boolean activity method
     * exists.
     */
    public static void setActivityDarkIcon(Activity activity, boolean isDark) {
        applyDarkIcon(activity, isDark, true);
    }

    /**
     * Reads the bit value of the named declared field from the LayoutParams, then ORs it into
     * meizuFlags or masks it out. Returns true only when the stored flags changed; a missing field
     * or any other throwable is printed and gives false.
     */
    private static boolean setMeizuFlag(WindowManager.LayoutParams winParams, String key, boolean value) {
        try {
            Field field = winParams.getClass().getDeclaredField(key);
            field.setAccessible(true);
            int bit = field.getInt(winParams);
            Field meizuFlags = winParams.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int oldVal = meizuFlags.getInt(winParams);
            int val;
            if (value) {
                val = bit | oldVal;
            } else {
                // Example: bit 0x200 with old flags 0x210 leaves 0x010.
                val = ~bit & oldVal;
            }
            if (val != oldVal) {
                meizuFlags.setInt(winParams, val);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void setViewLightStatusBar(View decor, boolean dark) {
        int oldVis = decor.getSystemUiVisibility();
        int vis;
        if (dark) {
            vis = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | oldVis;
        } else {
            vis = ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & oldVis;
        }
        // Skipping the call when nothing changed also covers the case where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR stayed 0.
        if (vis != oldVis) {
            decor.setSystemUiVisibility(vis);
        }
    }

    private static void setWindowStatusBarColor(Window window, int color) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        // The attributes are fetched first but left untouched when the field was not found.
        if (statusBarColorField == null) {
            return;
        }
        try {
            int oldColor = statusBarColorField.getInt(winParams);
            if (oldColor != color) {
                statusBarColorField.set(winParams, color);
                // setAttributes pushes the edited attributes back to the window; it runs only when
                // the color actually differs.
                window.setAttributes(winParams);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setWindowDarkIcon(Window window, boolean isDark) {
        // On API 23 and above the light-status-bar flag follows isDark and the color becomes
        // transparent; older versions set or clear the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            setViewLightStatusBar(window.getDecorView(), isDark);
            setWindowStatusBarColor(window, Color.TRANSPARENT);
        } else {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", isDark);
        }
    }

    /**
     * The boolean activity method wins when present, and force is then ignored; without that
     * method nothing happens unless force is true.
     */
    private static void applyDarkIcon(Activity activity, boolean isDark, boolean force) {
        if (darkIconBoolMethod != null) {
            try {
                darkIconBoolMethod.invoke(activity, isDark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        if (force) {
            setWindowDarkIcon(activity.getWindow(), isDark);
        }
    }

    /**
     * The weights 38+75+15 sum to 128, so shifting right by 7 divides by 128 and keeps the result
     * in 0..255; alpha bits are masked off. White 0xFFFFFF yields 255*128>>7 = 255.
     */
    static int luminanceOf(int color) {
        return (((color & 0xFF0000) >> 16) * 38
                + ((color & 0xFF00) >> 8) * 75
                + (color & 0xFF) * 15) >> 7;
    }

    /**
     * Reads the named int constant from the LayoutParams class, then calls the window's
     * setExtraFlags(value, mask). Turning on passes the bit as both arguments; turning off passes
     * 0 with the bit as the mask, so only that bit clears. A null window returns at once, and
     * every reflective failure is ignored silently.
     */
    static void setMiuiFlag(Window window, String key, boolean on) {
        if (window == null) {
            return;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField(key);
            // The field is static, so the Class object passed as receiver is ignored.
            int bit = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (on) {
                method.invoke(window, bit, bit);
            } else {
                method.invoke(window, 0, bit);
            }
        } catch (Exception e) {
        }
    }
}
