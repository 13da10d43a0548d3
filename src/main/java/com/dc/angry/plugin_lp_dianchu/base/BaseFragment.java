/*
 * Base fragment for SDK pages backed by a Model. onCreate registers a back-press callback, joins
 * UserCenterActivity's result listeners when hosted there, and logs a page event when getPageId is
 * non-empty. onCreateView inflates the layout, fixes its size to 600 by 480 by default, and
 * observes the model's error, success and data LiveData on the view lifecycle; onViewCreated then
 * runs initArguments, initData, initViews and initListeners and records the instance in the static
 * FRAGMENTS list. Request errors become toasts, logs or a withdraw-cancel dialog depending on
 * their code, and onDestroy undoes the registrations.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_dianchu.dialog.LoadingDialog;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ViewCallbacks;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<P extends Model<T>, T> extends Fragment implements View.OnClickListener, ActivityResultListener, ViewCallbacks<T> {
    /**
     * Shared by every fragment instance in the process; entries are added after onViewCreated and
     * removed in onDestroy, and isFirstInto reads it.
     */
    public static final List<Fragment> FRAGMENTS = new ArrayList<>();
    protected View mContentView;
    protected Context mContext;
    protected P model;
    protected String pageId;
    protected boolean needReload;
    protected int orientation;

    public void initArguments() {
    }

    @Override
    public void onAttach(Context context) {
        Context newContext = ContextHelper.wrapContext(context);
        super.onAttach(newContext);
        // mContext keeps the context as passed in, not the wrapped one handed to super.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContextHelper.wrapContext(getActivity());

        // The enabled flag is read once from interceptBackPressed, so with the default false the
        // callback stays disabled and onBackPressed is never reached; registering with this
        // fragment as owner removes the callback when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(interceptBackPressed()) {
            @Override
            public void handleOnBackPressed() {
                BaseFragment.this.onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        // Only a UserCenterActivity host forwards activity results here; onDestroy removes the
        // same listener.
        if (getActivity() instanceof UserCenterActivity) {
            UserCenterActivity activity = (UserCenterActivity) getActivity();
            activity.addResultListener(this);
        }

        pageId = getPageId();
        orientation = DianchuSdk.getInstance().getOrientation();
        // Pages with a null or empty id are not tracked.
        if (!TextUtils.isEmpty(pageId)) {
            behaviorEvent();
        }
    }

    public void behaviorEvent() {
        // Uses whatever BehaviorTools.currentEvent holds at call time.
        behaviorEvent(BehaviorTools.currentEvent);
    }

    public void behaviorEvent(String event) {
        behaviorEvent(event, pageId);
    }

    public void behaviorEvent(String event, String page_id) {
        BehaviorBean behaviorBean = new BehaviorBean(page_id);
        // Every page event sent from this class has type "ui" and id "behavior_0600".
        behaviorBean.behaviorType = "ui";
        behaviorBean.behavior_id = "behavior_0600";
        BehaviorTools.processing(event, behaviorBean);
    }

    /**
     * 设置新的PageId,并记录该页面
     *
     * @param newPageId
     */
    protected void setPageIdAndTrack(String newPageId) {
        this.pageId = newPageId;
        this.behaviorEvent();
    }

    public abstract P getModelP();

    /**
     * 当前页面的Id
     *
     * @return String
     */
    public abstract String getPageId();

    private SparseArray<View> viewCache;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh cache per view, so views cached from a destroyed view are not returned for the
        // new one.
        viewCache = new SparseArray<>();
        mContentView = inflater.inflate(getLayoutId(), container, false);
        if (shouldFixLayoutSize()) {
            // Applied unless a subclass overrides shouldFixLayoutSize to return false.
            ViewCalculateUtil.setViewGroupLayoutParam(mContentView, 600, 480);
        }

        this.model = getModelP();
        if (this.model != null) {
            observeViewModel();
        }
        return mContentView;
    }

    private void observeViewModel() {
        // Bound to the view lifecycle, so observers end with the view and a recreated view gets
        // one fresh set instead of duplicates; dataLiveData is routed to accessSuccess as well.
        this.model.getBaseViewModel().errorLiveData().observe(getViewLifecycleOwner(), this::accessError);
        this.model.getBaseViewModel().successLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
        this.model.getBaseViewModel().dataLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initData();
        initViews();
        initListeners();
        // Added after the init hooks, so isFirstInto called inside them is true only for this
        // instance's first view; the contains check keeps recreated views from adding duplicates.
        if (!FRAGMENTS.contains(this)) FRAGMENTS.add(this);
    }

    protected boolean shouldFixLayoutSize() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged();

    }

    protected void onConfigChanged() {
    }

    /**
     * 初始化各个控件的行为、事件
     */
    protected abstract void initViews();

    /**
     * 用于初始化数据
     */
    protected abstract void initData();

    /**
     * 初始点击,长按等事件监听
     */
    protected abstract void initListeners();

    /**
     * 用于获取当前fragment 所用的 layout资源Id
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 接口请求错误
     *
     * @param errorMsg 返回错误
     */
    @Override
    public void accessError(ErrorResponse errorMsg) {
        BehaviorTools.logRequestError(errorMsg, pageId);
        finishLoading();
        // Positive codes are string resource ids shown as a toast; -2 is only logged; -3 opens
        // WithdrawCancelFragment; any other code toasts msg when it is non-empty, e.g. code 0 with
        // msg "x" shows "x", and otherwise logs.
        if (errorMsg.code > 0)
            DianchuSdk.getInstance().showToast(getStringFromRes(errorMsg.code));
        else if (errorMsg.code == -2) {
            Agl.i("dianchuSDK>>>: " + errorMsg.msg);
        } else if (errorMsg.code == -3) {
            DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
        } else if (!TextUtils.isEmpty(errorMsg.msg)) {
            DianchuSdk.getInstance().showToast(errorMsg.msg);
        } else {
            Agl.i("dianchuSDK>>>: " + errorMsg.msg);
        }

    }

    /**
     * 接口请求成功 ,推荐子类进行重写
     */
    @Override
    public void accessSuccess(ResponseBean<T> responseBean) {
        // Subclasses that override without calling super lose this dismissal and the success log.
        finishLoading();
        BehaviorTools.logRequestOk(pageId, responseBean.requestPath);
    }

    private LoadingDialog loadingDialog;

    @Override
    public void loading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void finishLoading() {
        // Only a showing dialog is dismissed; the object is kept for the next loading() call.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = mContentView.findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FRAGMENTS.remove(this);
        if (getActivity() instanceof UserCenterActivity) {
            UserCenterActivity activity = (UserCenterActivity) getActivity();
            activity.removeResultListener(this);
        }

        finishLoading();
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Agl.i("dianchuSDK>>> onActivityForResult:" + getClass().getSimpleName());
    }

    public boolean isFirstInto() {
        if (FRAGMENTS.contains(this)) {
            return false;
        }
        return true;
    }

    public boolean interceptBackPressed() {
        return false;
    }


    public void onBackPressed() {
        // Reached only when the back callback is enabled, and logs a "behavior_0500" click for
        // this page.
        BehaviorTools.logClick(pageId, "behavior_0500");
    }


    public String getStringFromRes(int resId) {
        // Strings come through DianchuSdk rather than this fragment's own resources.
        return DianchuSdk.getInstance().getString(resId);
    }

    public String[] getStringArrayFromRes(int stringArrayResId) {
        return DianchuSdk.getInstance().getStringArray(stringArrayResId);
    }

    @Override
    public void onClick(View view) {
    }

}
