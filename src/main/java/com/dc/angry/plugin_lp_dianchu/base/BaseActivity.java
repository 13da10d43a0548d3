/*
 * Base activity for SDK screens backed by a Model. onCreate finishes at once if DianchuSdk has no
 * current activity; otherwise it sets the layout and a full-screen bar style, routes the model's
 * error and success LiveData to accessError and accessSuccess, registers with DianchuSdk, then
 * calls initData, initViews and initListeners in that order. It keeps a reusable loading dialog
 * and hides the soft keyboard when a tap lands outside the focused EditText.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dialog.LoadingDialog;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ViewCallbacks;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarFlag;

public abstract class BaseActivity<P extends Model<T>, T> extends AppCompatActivity implements View.OnClickListener,
        ViewCallbacks<T> {

    /**
     * Filled in onCreate from getModelP; when that returns null no LiveData is observed, so
     * accessError and accessSuccess are never driven by a model.
     */
    protected P model;
    protected Context mContext;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework receives the context returned by ContextHelper.wrapContext instead of the
        // raw one, so this activity's resources resolve through it.
        super.attachBaseContext(ContextHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current activity nothing below runs: no layout, no model, and addActivity is
        // skipped, though finishing still leads to onDestroy and its removeActivity call.
        if (DianchuSdk.getInstance().getCurrentActivity() == null) {
            finish();
            return;
        }
        // Hook called before setContentView, the place for window settings that must precede
        // inflation.
        onPreSetup();
        setContentView(getLayoutId());
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .darkFont(false).init();
        // getModelP runs before mContext is assigned, so an implementation must not read mContext
        // there.
        model = getModelP();
        mContext = this;
        if (model != null) {
            observeViewModel();
        }
        DianchuSdk.getInstance().addActivity(this);
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ContextHelper.wrapContext(getBaseContext());
    }

    @Override
    protected void onResume() {
        ContextHelper.wrapContext(getBaseContext());
        super.onResume();
    }

    public void onPreSetup() {

    }

    private void setCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //刘海屏全屏显示FLAG
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    }

    public abstract P getModelP();

    private void observeViewModel() {
        // Observers are bound to this activity's lifecycle, so values are delivered only while it
        // is started and the observers are dropped when it is destroyed.
        this.model.getBaseViewModel().errorLiveData().observe(this, this::accessError);
        this.model.getBaseViewModel().successLiveData().observe(this, this::accessSuccess);
    }

    /**
     * 各个控件的初始化
     */
    protected abstract void initViews();

    protected abstract void initData();

    /**
     * 初始点击，触摸等事件监听
     */
    protected abstract void initListeners();

    /**
     * 用于获取当前activity 所用的 layout资源Id
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 请求错误
     *
     * @param errorMsg
     */
    @Override
    public void accessError(ErrorResponse errorMsg) {

    }

    /**
     * 接口请求成功
     *
     * @param responseBean
     */
    @Override
    public void accessSuccess(ResponseBean<T> responseBean) {

    }


    /**
     * Created on the first loading() call from mContext and then reused; hide keeps it for the
     * next show, and onDestroy dismisses it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void loading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void finishLoading() {
        if (loadingDialog != null){
            loadingDialog.hide();
        }
    }

    /**
     * 解决点击空白处,键盘不消失问题.滑动事件分发机制
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件等会移动焦点）
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    // A failure to hide the keyboard is printed and ignored, and focus is still
                    // cleared.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                v.clearFocus();
            }
        }
        // An IllegalArgumentException from normal dispatch is printed and the event is reported as
        // not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断用户是否点击了空白处，从而判断是否需要隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean shouldHideKeyboard(View v, MotionEvent ev) {
        // 首先判断焦点是不是EditText，是的话需要判断点击位置
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            try {
                // Bounds are exclusive; e.g. an EditText at (100, 200) sized 300 by 50 spans x
                // 100..400 and y 200..250, so a tap at (250, 225) keeps the keyboard and one at
                // (250, 260) hides it.
                if (ev.getX() > left && ev.getX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }

        }
        // Returns false for null focus or any non-EditText, which also keeps dispatchTouchEvent
        // from calling methods on a null view.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DianchuSdk.getInstance().removeActivity(this);

        // Dismissing here keeps the dialog window from outliving the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
    }

}
