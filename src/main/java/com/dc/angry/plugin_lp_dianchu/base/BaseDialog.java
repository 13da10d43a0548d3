/*
 * Base dialog that reads its size, gravity, animation, dim and back-press behavior from a
 * DialogBuilder in onCreate, inflates the subclass layout, sets up the window, then runs initView,
 * initListener and initData in that order. Dialogs whose needsRegistration returns true are added
 * to the SDK lifecycle listeners in onCreate and removed in dismiss. A back press either opens a
 * PayExitDialog or closes the dialog, depending on interceptBack. getResources and getString read
 * from the SDK's current activity. A lazily created LoadingDialog is shown through loading and
 * hidden through finishLoading.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dialog.LoadingDialog;
import com.dc.angry.plugin_lp_dianchu.dialog.PayExitDialog;
import com.dc.angry.plugin_lp_dianchu.comm.LifecycleListener;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends Dialog implements LifecycleListener {

    /**
     * Null until onCreate inflates the layout; getViewById looks views up in it.
     */
    protected View contentView;
    /**
     * Read once from DianchuSdk in the constructor and not refreshed afterwards.
     */
    protected int orientation;
    protected Context context;

    private int height;
    private int width;
    private boolean cancelOnTouchOutside;
    private int windowAnim;
    private int gravity;
    // 拦截返回事件
    private boolean interceptBack;
    /**
     * Taken in onCreate; getScreenSize returns null while it is unset.
     */
    private Window window;
    /**
     * Maps view id to view and is created in onCreate, so getViewById works only after onCreate.
     */
    private SparseArray<View> viewCache;
    /**
     * Zero or less keeps the window's default dim; only positive values are applied in
     * setupWindow.
     */
    private float dimAmount;

    /**
     * Created on the first loading call and reused for every later call.
     */
    private LoadingDialog loadingDialog;

    protected BaseDialog(Context context) {
        this(context, R.style.MyDialog1);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        Agl.d("dianchuSDK>>>: Dialog: " + this.getClass().getName());
        this.context = context;
        orientation = DianchuSdk.getInstance().getOrientation();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so subclass hooks see the dialog already showing.
        onDialogShown();
    }

    /**
     * 如果窗口显示，在此处做一些操作
     */
    public void onDialogShown() {

    }

    /**
     * Forwards to the SDK monitor and does nothing when no monitor is set.
     */
    public void doMonitor(String behaviorType, String behaviorId, JSONObject jsonObject){
        IDcMonitor monitor = DianchuSdk.getInstance().getDcMonitor();
        if (monitor != null){
            monitor.doMonitor(behaviorType, behaviorId, jsonObject);
        }
    }

    public boolean needsFocusCheck() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes reach the current activity only when this dialog is DialogManager's top
        // dialog, so dialogs lower in the stack do not forward their focus events.
        if (needsFocusCheck() && DianchuSdk.getInstance().getCurrentActivity() != null && this == DialogManager.getInstance().getTopDialog()) {
            DianchuSdk.getInstance().getCurrentActivity().onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and the inflation below, so any language change made to the
        // context is seen by the layout.
        ContextHelper.applyLanguage(getContext());

        super.onCreate(savedInstanceState);
        // The builder comes from the overridable createDialogBuilder, and its values are copied
        // into fields before the window is set up.
        DialogBuilder builder = createDialogBuilder();
        this.height = builder.height;
        this.width = builder.width;
        this.windowAnim = builder.windowAnim;
        this.gravity = builder.gravity;

        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.interceptBack = builder.interceptBack;
        this.dimAmount = builder.dimAmount;

        if (this.needsRegistration()) {
            DianchuSdk.addLifecycleListener(this);
        }

        // 创建缓存
        viewCache = new SparseArray<>();
        //将布局设置给Dialog
        int layoutId = this.getLayoutId();

        // Inflated with a null parent; the window size is set separately by window.setLayout in
        // setupWindow.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        window = this.getWindow();

        // getWindow can return null; in that case the window setup is skipped and getScreenSize
        // keeps returning null.
        if (window != null) {
            this.setupWindow();
        }

        setContentView(contentView);

        this.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        this.initView();
        this.initListener();
        this.initData();
    }

    private void setupWindow() {
        // Clearing both flags makes the window focusable and able to work with the soft keyboard,
        // which text fields in dialogs need.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        window.setGravity(this.gravity);

        // 仅有一个窗口时使用弹出动画，否则使用配置的动画
        if (DialogManager.getInstance().getDialogCount() <= 1 && !(this instanceof LoadingDialog)) {
            // The popup animation is used when DialogManager counts at most one dialog and this is
            // not a LoadingDialog.
            window.setWindowAnimations(R.style.popwin_anim_style);
        } else {
            // For example, with two dialogs counted, the builder's animation is used, but only
            // when its resource id is positive.
            if (this.windowAnim > 0) {
                window.setWindowAnimations(this.windowAnim);
            }
        }

        // Width and height come from the builder; a value left unset stays -1, which is the
        // MATCH_PARENT constant.
        window.setLayout(this.width, this.height);
        if (this.dimAmount > 0) {
            window.setDimAmount(this.dimAmount);
        }
    }

    /**
     * The three init hooks are called from onCreate in this order: initView, initListener,
     * initData.
     */
    protected abstract void initListener();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 返回Dialog要显示布局的Id
     */
    public abstract int getLayoutId();

    /**
     * 是否需要进行注册
     */
    public boolean needsRegistration() {
        // Defaults to false. Subclasses that return true are registered in onCreate and
        // unregistered in dismiss, so the result should not change between those calls.
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.needsRegistration()) {
            DianchuSdk.removeLifecycleListener(this);
        }
    }

    /**
     * 获取id的view，有缓存功能
     */
    public <E extends View> E getViewById(int id) {
        // On a cache miss, the view is looked up in contentView and the result is stored under its
        // id.
        View view = viewCache.get(id);
        //如果缓存中没有
        if (view == null) {
            view = contentView.findViewById(id);
            //将findViewById出来的View放入缓存
            viewCache.put(id, view);
        }
        // Unchecked cast: if the caller expects a different view type, the ClassCastException is
        // raised at the call site.
        return (E) view;
    }

    /**
     * 创建BaseDialog配置对象，子类可覆盖此方法，改变默认的配置
     */
    public DialogBuilder createDialogBuilder() {
        // Default sizes are 600 wide and 480 high, converted through UIUtils. Touches outside do
        // not cancel, back interception follows interceptBackPressed, and gravity stays CENTER
        // with dim 0.
        return new DialogBuilder()
                .setHeight(480)
                .setWidth(600)
                .setCancelOnTouchOutside(false)
                .setInterceptBack(interceptBackPressed())
                .setWindowAnim(R.style.dialog_anim_style);
    }

    /**
     * 在此方法中单独获取屏幕的尺寸
     */
    public Integer[] getScreenSize() {
        // Returns null before onCreate or when the dialog has no window; otherwise index 0 is the
        // width and index 1 the height in pixels.
        if (window == null) {
            return null;
        }
        Integer[] size = new Integer[2];
        DisplayMetrics dm = new DisplayMetrics();
        // From KITKAT on, getRealMetrics reports the full display size, including areas taken by
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    /**
     * Defaults to true, so unless a subclass overrides this, the default builder intercepts back
     * presses.
     */
    public boolean interceptBackPressed() {
        return true;
    }

    /**
     * Fluent holder whose private fields BaseDialog.onCreate reads directly. Width and height stay
     * -1 unless a setter is called, and gravity defaults to CENTER.
     */
    public static class DialogBuilder {
        private int width = -1;
        private int height = -1;
        private boolean cancelOnTouchOutside;
        private int windowAnim;
        private int gravity = Gravity.CENTER;
        // 拦截返回事件
        private boolean interceptBack;

        private float dimAmount;

        private Context context;

        public DialogBuilder setWidth(int width) {
            // The design value is converted with UIUtils' width conversion before it is stored.
            this.width = UIUtils.getUIUtils().getWidth(width);
            return this;
        }

        /**
         * Converts a width with the height conversion; setHeightFromWidth mirrors this with the
         * width conversion.
         */
        public DialogBuilder setWidthFromHeight(int width) {
            this.width = UIUtils.getUIUtils().getHeight(width);
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = UIUtils.getUIUtils().getHeight(height);
            return this;
        }

        public DialogBuilder setHeightFromWidth(int height) {
            this.height = UIUtils.getUIUtils().getWidth(height);
            return this;
        }

        /**
         * 是否允许点外部取消
         */
        public DialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public DialogBuilder setWindowAnim(int windowAnim) {
            this.windowAnim = windowAnim;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setInterceptBack(boolean interceptBack) {
            this.interceptBack = interceptBack;
            return this;
        }

        public DialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
    }

    @Override
    public void onBackPressed() {
        // When intercepting, a PayExitDialog opens on top and this dialog stays open. Otherwise
        // onDialogClosing runs before the normal back handling closes the dialog.
        if(this.interceptBack){
            PayExitDialog dialog = new PayExitDialog(context);
            dialog.show();
        }else{
            onDialogClosing();
            super.onBackPressed();
        }

    }

    /**
     * Hook reached only from the non-intercepted back-press path.
     */
    protected void onDialogClosing() {
    }

    protected void onDialogDestroyed() {
    }

    @Override
    public void onNewIntent() {
    }

    /**
     * Repeated calls call show again on the same LoadingDialog instance.
     */
    public void loading() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();        
    }

    public void finishLoading() {
        // Does nothing when loading was never called or the loader is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    public Resources getResources() {
        // Resources come from the SDK's current activity rather than the dialog's context, so a
        // current activity must exist when this is called.
        return DianchuSdk.getInstance().getCurrentActivity().getResources();
    }

    public String getString(int resId) {
        return DianchuSdk.getInstance().getCurrentActivity().getString(resId);
    }

    /**
     * Goes through DianchuSdk.getString instead of the current activity.
     */
    public String getStringFromRes(int resId) {
        return DianchuSdk.getInstance().getString(resId);
    }

    public void bindTextResource(TextView textView, int resId) {
        // The text view is wrapped in a WeakReference, so the SDK's binding does not keep it
        // reachable by itself.
        WeakReference<TextView> weak = new WeakReference<>(textView);
        DianchuSdk.getInstance().bindTextResource(weak, resId);
    }

    protected void onAction(int what) {
    }

    /**
     * The LifecycleListener callbacks here are empty; registered subclasses override the ones they
     * need.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }
}
