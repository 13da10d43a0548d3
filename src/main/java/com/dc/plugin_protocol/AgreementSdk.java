/*
 * Shows the protocol plugin's dialogs from a singleton made by init. Every dialog goes through
 * dialog(), which takes the given activity or else the stored one, wraps it in a context that
 * carries the chosen language's locale, and makes the dialog non-cancelable. The loading spinner
 * is the only dialog whose reference is kept, so dismissDialog reaches it alone. The choice and
 * document dialogs close themselves from their own buttons. The loading calls post to the
 * main-looper handler, while the show methods run on the caller's thread.
 */
package com.dc.plugin_protocol;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.R;
import com.dc.plugin_protocol.action.IPrivacyListener;

import java.util.Locale;

/**
 * The protocol plugin's dialogs: the home page (logo, text, links to the two documents, agree and
 * refuse), the open-bidding consent, a document's text and a loading spinner. They show in the
 * language last set (a tag such as "en-US"; the device's when empty) on the given activity, else on
 * the one last set. Dialogs are made on the main thread: callers post through getWorkHandler().
 */
public class AgreementSdk {
    /**
     * Used both as the dialog theme and as the theme of the localized wrapper context.
     */
    private static final int THEME = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    /**
     * Null until init runs; getInstance returns it as it is.
     */
    private static AgreementSdk instance;

    private final int logoResId;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler workHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because setLanguage may run on another thread than the one building a dialog.
     * localized copies it once, so the emptiness check and the parse see the same value.
     */
    private volatile String language;
    /**
     * Fallback host, used only when a show method is given a null activity.
     */
    private Activity activity;
    /**
     * The one spinner tracked. A new spinner replaces it, and dismissDialog clears it.
     */
    private Dialog loading;

    private AgreementSdk(String language, int logoResId) {
        this.language = language;
        this.logoResId = logoResId;
    }

    /** Made once at application start; the dialogs draw their resources from each activity. */
    public static void init(Application application, String language, int logoResId) {
        instance = new AgreementSdk(language, logoResId);
    }

    public static AgreementSdk getInstance() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The same as setLanguage, called when the activity or the configuration changes. */
    public void updateLanguage(String language) {
        setLanguage(language);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public void showLoadingForMain(Activity activity) {
        // Dismissing first means repeated calls leave a single spinner instead of a stack of them.
        // The work is posted because a Dialog is made and shown on the main thread.
        workHandler.post(() -> {
            dismissDialog();
            loading = dialog(activity, R.layout.protocol_dialog_loading);
            loading.show();
        });
    }

    public void dismissDialogForMain() {
        // Posted rather than run directly, so it runs after any showLoadingForMain already queued
        // and dismisses that spinner too.
        workHandler.post(this::dismissDialog);
    }

    /** Dismisses the loading spinner, if one shows. */
    public void dismissDialog() {
        // Clearing the field makes a second call do nothing.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void showHomePage(Activity activity, boolean isProtocolUpdate, IPrivacyListener listener) {
        // The update flag only changes the title. The message, links and buttons are the same as
        // on the first-time home page.
        showChoice(activity, isProtocolUpdate ? R.string.protocol_update_title : R.string.protocol_home_title,
                R.string.protocol_home_message, listener);
    }

    public void showOpenBidding(Activity activity, IPrivacyListener listener) {
        showChoice(activity, R.string.protocol_open_bidding_title, R.string.protocol_open_bidding_message, listener);
    }

    public void showUserAgreement(Activity activity, String html) {
        showDocument(activity, R.string.protocol_user_agreement, html);
    }

    public void showPrivacyPolicy(Activity activity, String html) {
        showDocument(activity, R.string.protocol_privacy_policy, html);
    }

    /** A dialog that stays until agree or refuse is tapped; the links leave it open. */
    private void showChoice(Activity activity, int title, int message, IPrivacyListener listener) {
        // The open-bidding consent reuses the home layout and its views, so it also shows the logo
        // and the two document links.
        Dialog dialog = dialog(activity, R.layout.protocol_dialog_home);
        ((ImageView) dialog.findViewById(R.id.protocol_home_logo)).setImageResource(logoResId);
        ((TextView) dialog.findViewById(R.id.protocol_home_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.protocol_home_message)).setText(message);
        // Link taps are forwarded without dismissing, so this dialog stays open under any document
        // the listener shows.
        dialog.findViewById(R.id.protocol_home_user_agreement).setOnClickListener(v -> listener.showUserAgreement());
        dialog.findViewById(R.id.protocol_home_privacy_policy).setOnClickListener(v -> listener.showPrivacyPolicy());
        // For both agree and refuse, the dialog is dismissed before the listener is told.
        dialog.findViewById(R.id.protocol_home_agree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.agree();
        });
        dialog.findViewById(R.id.protocol_home_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            listener.refuse();
        });
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void showDocument(Activity activity, int title, String html) {
        Dialog dialog = dialog(activity, R.layout.protocol_dialog_document);
        // Overrides the non-cancelable default from dialog(), so the back key also closes a
        // document, not only the close button.
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.protocol_document_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.protocol_document_content)).setText(Html.fromHtml(html));
        dialog.findViewById(R.id.protocol_document_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private Dialog dialog(Activity given, int layout) {
        // A non-null given activity always wins over the stored one.
        Activity host = given != null ? given : activity;
        Dialog dialog = new Dialog(localized(host), THEME);
        dialog.setContentView(layout);
        // Non-cancelable by default, so the back key does not close the choice dialogs or the
        // spinner.
        dialog.setCancelable(false);
        return dialog;
    }

    /** The host with the language's locale; it keeps the activity's window for the dialog. */
    private Context localized(Activity host) {
        String language = this.language;
        // With a null or empty language the host itself is used, which keeps the device's
        // language.
        if (TextUtils.isEmpty(language)) {
            return host;
        }
        // Copies the host's configuration so that only the locale differs; the host's own
        // resources are left untouched.
        Configuration configuration = new Configuration(host.getResources().getConfiguration());
        // Accepts both separators: "zh_CN" becomes "zh-CN" before it is parsed as a language tag.
        configuration.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        // The wrapper keeps the host as its base context. The dialog therefore still attaches to
        // the activity's window, while its strings resolve in the chosen locale.
        ContextThemeWrapper context = new ContextThemeWrapper(host, THEME);
        context.applyOverrideConfiguration(configuration);
        return context;
    }
}
