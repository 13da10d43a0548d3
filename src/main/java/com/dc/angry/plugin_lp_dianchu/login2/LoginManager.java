/*
 * Wraps the phone-number auth helper as a lazy singleton that fans its events out to registered
 * LoginListeners. The constructor obtains the helper for the application, sets the auth key,
 * checks the environment, pre-warms the login page with a 5000 ms timeout and builds the page
 * configuration. Token, pre-login, UI-click and quit events from the helper reach every listener
 * in registration order. requestLoginToken opens the page with a 3000 ms timeout, and
 * configureAuthPage can be called again to rebuild the layout from current display and orientation
 * values.
 */
package com.dc.angry.plugin_lp_dianchu.login2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.util.DisplayUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    private static LoginManager instance;

    /**
     * Lazy and unsynchronized. The first call builds and configures the auth helper, so
     * DianchuSdk.getInstance() must already supply the application and auth SDK info. Two threads
     * calling this for the first time at once could create two instances.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Duplicates are allowed, so callers use hasListener to avoid registering twice; the pre-login
     * and UI-click loops walk this live list, so listeners must not add or remove themselves
     * inside those callbacks.
     */
    private final List<LoginListener> listeners = new ArrayList<>();

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    /**
     * Matches by equals, as List.contains does.
     */
    public boolean hasListener(LoginListener listener) {
        return listeners.contains(listener);
    }

    private PhoneNumberAuthHelper authHelper;

    private LoginManager() {
        initAuthHelper();
    }

    private void initAuthHelper() {
        // The same object is passed to getInstance and setAuthListener, so token results from
        // either path reach the listener list.
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Iterating a copy lets a listener remove itself from inside onTokenSuccess or
                // onTokenFailed.
                for (LoginListener listener : new ArrayList<>(listeners)) {
                    listener.onTokenSuccess(s);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                for (LoginListener listener : new ArrayList<>(listeners)) {
                    listener.onTokenFailed(s);
                }
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(DianchuSdk.getInstance().getApplication(), tokenResultListener);
        authHelper.setAuthListener(tokenResultListener);
        // Turns on the helper's own logging.
        authHelper.getReporter().setLoggerEnable(true);
        // The auth key is supplied by DianchuSdk.
        authHelper.setAuthSDKInfo(DianchuSdk.getInstance().getPhoneAuthToken());
        // 2: login service type
        authHelper.checkEnvAvailable(2);
        authHelper.setUIClickListener(this::dispatchUiClick);
        // Prefetches the login page for up to 5000 ms; the outcome reaches listeners as
        // onPreLoginSuccess or onPreLoginFailed.
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                for (LoginListener listener : listeners) {
                    listener.onPreLoginSuccess(s);
                }
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                for (LoginListener listener : listeners) {
                    listener.onPreLoginFailed(s, s1);
                }
            }
        });
        // Runs last, so the page config goes to a helper that already has its listeners and key.
        configureAuthPage();
    }

    private void dispatchUiClick(String code, Context context, JSONObject jsonObject) {
        for (LoginListener listener : listeners) {
            listener.onUiClick(code, context, jsonObject);
        }
    }

    public void configureAuthPage() {
        // Clearing earlier registrations keeps repeated calls from stacking a second custom
        // layout.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        // The dialog is 600 by 481 design units, converted to dp by DisplayUtils.
        int dialogWidth = DisplayUtils.uiWidthToDp(600F);
        int dialogHeight = DisplayUtils.uiHeightToDp(481F);
        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_check_other_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // findViewById here searches the inflated custom layout, not an activity.
                        TextView textview = (TextView) findViewById(R.id.textview);
                        textview.setTextSize(DisplayUtils.px2dp(UIUtils.getUIUtils().getWidth(24)));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textview.getLayoutParams();
                        // UIUtils scales design-unit sizes to the current screen, e.g. 287 units
                        // for the top margin and 520 by 64 for the text.
                        layoutParams1.topMargin = UIUtils.getUIUtils().getHeight(287);
                        layoutParams1.width = UIUtils.getUIUtils().getWidth(520);
                        layoutParams1.height = UIUtils.getUIUtils().getHeight(64);
                        textview.setLayoutParams(layoutParams1);


                        ImageView ivBack = (ImageView) findViewById(R.id.view_back_tv);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
                        layoutParams.width = UIUtils.getUIUtils().getWidth(48);
                        layoutParams.height = UIUtils.getUIUtils().getHeight(79);
                        ViewCalculateUtil.setViewPadding(ivBack, 30, 30, 18, 18);


                        // The text closes the page and reports onLoginPageQuit; the back icon
                        // reports a "back" UI click with a null JSON object, so onUiClick handlers
                        // must accept null for it.
                        textview.setOnClickListener(this::quitClick);
                        ivBack.setOnClickListener(this::onBackClick);
                    }

                    private void quitClick(View v) {
                        // The page is closed before listeners hear about it.
                        authHelper.quitLoginPage();
                        for (LoginListener listener : listeners) {
                            listener.onLoginPageQuit();
                        }
                    }

                    private void onBackClick(View v) {
                        for (LoginListener listener : listeners) {
                            listener.onUiClick("back",getContext(),null);
                        }
                    }
                })
                .build();
        authHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        int appOrientation = DianchuSdk.getInstance().getOrientation();
        int orientation;
        // Landscape maps to sensor landscape; any other reported orientation, including undefined,
        // maps to sensor portrait.
        if (appOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        //兼容android o
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only on API 26 exactly is the choice above replaced with BEHIND, which follows the
            // activity beneath.
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        //授权页配置
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setWebNavColor(Color.BLUE)
                .setAuthPageActIn("anim_window_in_right", "anim_window_out_left")
                .setAuthPageActOut("anim_window_in_left", "anim_window_out_right")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setNumFieldOffsetY(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(0)))
                .setNumberSize(DisplayUtils.px2dp(UIUtils.getUIUtils().getWidth(40)))
                .setNumberColor(DianchuSdk.getInstance().getApplication().getResources().getColor(R.color.color_383838))
                .setLogBtnWidth(DisplayUtils.px2dp(UIUtils.getUIUtils().getWidth(520)))
                .setLogBtnMarginLeftAndRight(15)
                .setNavReturnHidden(true)
                .setLogoHidden(true)
                .setLogBtnOffsetY_B(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(209)))
                .setLogBtnBackgroundPath("bg_btn_f85a5a")
                .setLogBtnHeight(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(64)))
                .setLogBtnTextSize(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(28)))
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(true)
                .setPrivacyTextSize(DisplayUtils.px2dp(UIUtils.getUIUtils().getWidth(22)))
                .setPrivacyOffsetY_B(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(24)))
                .setAppPrivacyColor(0xff919191, 0xff919191)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("sdk_rounded_corner")
                .setCheckBoxHeight(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(26)))
                .setCheckBoxWidth(DisplayUtils.px2dp(UIUtils.getUIUtils().getHeight(26)))
                .setPrivacyOffsetX(0)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setCheckedImgPath("sdk_check_select")
                .setPageBackgroundPath("bg_btn_white")
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setDialogBottom(false)
                .setPrivacyBefore(DianchuSdk.getInstance().getApplication().getString(R.string.sdk_phone_agree))
                .setScreenOrientation(orientation);

        // Below API 21 the config is applied with no offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            authHelper.setAuthUIConfig(builder.create());
            return;
        }

        // Only tall (notched) screens need the dialog shifted by half the system bar height
        if (UIUtils.sDisplayRealHeight / UIUtils.sDisplayMetricsWidth < 1.97) {
            // Screens whose height-to-width ratio is under 1.97, e.g. 1920 by 1080, get no offset.
            authHelper.setAuthUIConfig(builder.create());
            return;
        }
        // Half the system bar height, converted to dp, becomes a negative offset: upward in
        // portrait, leftward otherwise; e.g. a 96 px bar gives minus the dp value of 48 px.
        if (appOrientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.setDialogOffsetY(-DisplayUtils.realHeightToDp(UIUtils.getUIUtils().getSystemBarHeight(DianchuSdk.getInstance().getApplication()) / 2F));
        } else {
            builder.setDialogOffsetX(-DisplayUtils.realHeightToDp(UIUtils.getUIUtils().getSystemBarHeight(DianchuSdk.getInstance().getApplication()) / 2F));
        }
        authHelper.setAuthUIConfig(builder.create());
    }

    public void requestLoginToken(Context context) {
        // Opens the auth page with a 3000 ms timeout; the token comes back through onTokenSuccess
        // or onTokenFailed on each listener.
        authHelper.getLoginToken(context, 3000);
    }

    public void quitLoginPage() {
        authHelper.quitLoginPage();
    }

    public void hideLoginLoading() {
        authHelper.hideLoginLoading();
    }

    public void removeListener(LoginListener listener) {
        // List.remove drops only the first equal entry, so a listener added twice stays registered
        // once.
        listeners.remove(listener);
    }
}
