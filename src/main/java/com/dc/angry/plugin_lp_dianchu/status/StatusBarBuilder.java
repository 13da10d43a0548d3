/*
 * The chained setters only store options, and init, which must be called last, applies them all
 * together. init builds one system UI flag set from hideBar and fullScreen, replaces the decor
 * view's flags with it, passes darkFont to StatusBarUtil and sets the keyboard mode. A second init
 * therefore overwrites the first, and options left at their defaults are reset too.
 */
package com.dc.angry.plugin_lp_dianchu.status;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * Sets a screen's system bars: hidden or not, full screen, dark status icons, and whether the
 * window resizes for the keyboard.
 */
public class StatusBarBuilder {
    private final Activity activity;
    /**
     * Null unless hideBar is called; only FLAG_HIDE_BAR changes the flags that init builds.
     */
    private StatusBarFlag hideBar;
    private boolean fullScreen;
    private boolean darkFont;
    private boolean keyboardEnable = true;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    public static StatusBarBuilder with(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only after attachment.
        return new StatusBarBuilder(fragment.requireActivity());
    }

    public StatusBarBuilder hideBar(StatusBarFlag flag) {
        this.hideBar = flag;
        return this;
    }

    public StatusBarBuilder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarBuilder darkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public StatusBarBuilder keyboardEnable(boolean keyboardEnable) {
        this.keyboardEnable = keyboardEnable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hideBar == StatusBarFlag.FLAG_HIDE_BAR) {
            // Example: FLAG_HIDE_BAR with fullScreen true gives LAYOUT_STABLE plus all five flags
            // set here and in the next step. The IMMERSIVE_STICKY flag is what
            // DeviceUtil2.isImmersive later detects.
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        StatusBarUtil.setActivityDarkIcon(activity, darkFont);
        window.setSoftInputMode(keyboardEnable ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
