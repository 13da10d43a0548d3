package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.UsercenterAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledItemClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.model.BindSocialModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.ListDividerDecoration;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the social login types offered by the SDK and lets the user bind one that is not yet bound
 * to the account. Arguments supply the already bound click types and the long token. initViews
 * builds one row per available type and marks bound rows as not clickable. A click on an open row
 * looks up the matching ISocialLoginService and hands it to BindSocialModel. accessSuccess then
 * marks the returned type as bound. Activity results are forwarded to the service last used.
 */
public class BindSocialFrag extends BaseFragment<BindSocialModel, String> {

    /**
     * Argument key for the list of click types that are already bound.
     */
    public static final String IS_BIND_SOCIAL_DATAS = "is_bind_social_datas";
    /**
     * Argument key for the long token sent with each bind request.
     */
    public static final String ACCOUNT_LONG_TOKEN = "account_long_token";

    private UsercenterAdapter socialAdapter;
    private ISocialLoginService socialService;
    private RecyclerView socialRecyclerView;
    private UsercenterTitleView titleView;
    private ArrayList<UsercenterRvBean> socialItems;
    /**
     * Icons are matched to string-array entries by index, so their order must follow
     * R.array.socia_login_itme1, and that array needs at least this many entries.
     */
    private final int[] iconResources = {R.mipmap.sdk_facebook_login, R.mipmap.sdk_twitter_login, R.mipmap.sdk_wk, R.mipmap.sdk_google_login, R.mipmap.sdk_huawei_login};
    private ArrayList<String> boundSocials;
    private String longToken;

    @Override
    public BindSocialModel getModelP() {
        return new BindSocialModel(this);
    }


    @Override
    protected void initViews() {
        // Uses socialRecyclerView, which is bound in initData, so initData must have run before
        // this method.
        List<String> thirdPartyLogins = DianchuSdk.getInstance().getSocialLoginServices();
        String[] socialStrs = getResources().getStringArray(R.array.socia_login_itme1);
        socialItems = new ArrayList<>();
        for (int i = 0; i < iconResources.length; i++) {
            UsercenterRvBean bean = new UsercenterRvBean();
            // Each entry has the form title-clickType; the split gives the title at index 0 and
            // the type at index 1, and an entry without "-" fails at index 1.
            String[] strings = socialStrs[i].split("-");
            bean.title = strings[0];
            bean.clickType = strings[1];
            // only login types that are available are shown
            if (!thirdPartyLogins.contains(strings[0])) {
                continue;
            }
            //如果已经绑定过的
            if (boundSocials != null && boundSocials.contains(bean.clickType)) {
                bean.rightText = getStringFromRes(R.string.sdk_is_bind);
                bean.itemIsClickable = false;
            } else {
                bean.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                bean.itemIsClickable = true;
            }

            bean.iconRes = iconResources[i];
            bean.isBindSocialFrag = true;
            socialItems.add(bean);
        }

        // The adapter keeps the list that accessSuccess later edits in place.
        socialAdapter = new UsercenterAdapter(getContext(), socialItems, R.layout.item_usercenter_rv, orientation);
        socialRecyclerView.addItemDecoration(new ListDividerDecoration(2, UIUtils.getUIUtils().getWidth(30), UIUtils.getUIUtils().getHeight(30), 0, 0, mContext));
        socialRecyclerView.setAdapter(socialAdapter);
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }

    @Override
    protected void initData() {
        socialRecyclerView = (RecyclerView) findViewById(R.id.frag_bind_social_rv);
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        this.onConfigChanged();

    }

    @Override
    protected void initListeners() {

        // The back button only navigates up; unlike the other rows it has no throttled click
        // logging.
        titleView.findViewById(R.id.view_back).setOnClickListener(v -> navigateBack(v));
        socialAdapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            protected void onItemClick(ViewGroup parent, View view, Object itemData, int position) {
                UsercenterRvBean bean = (UsercenterRvBean) itemData;
                handleItemClick(parent, view, bean, position);
            }

            protected void handleItemClick(ViewGroup parent, View view, UsercenterRvBean bean, int position) {
                //行为日志
                BehaviorBean behaviorBase = new BehaviorBean(pageId);
                behaviorBase.behavior_id = "behavior_6055";
                behaviorBase.behaviorType = "click";
                behaviorBase.loginAndPayType = bean.clickType;
                BehaviorTools.processingCurrent(behaviorBase);

                if (!bean.itemIsClickable) {
                    return;
                }
                // The service is looked up by the row title; when none is found the click ends
                // here, before loading is shown.
                socialService = ServiceFinderProxy.findService(ISocialLoginService.class, bean.title);
                if (socialService == null) {
                    return;
                }
                loading();

                // socialService keeps this lookup so that onActivityForResult can reach the same
                // service later.
                model.bindSocial(bean, longToken, socialService, getActivity(), pageId, bean.clickType);
            }
        });

    }

    private static void navigateBack(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    @Override
    protected void onConfigChanged() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Landscape lays rows out in a two-column grid; portrait uses a single vertical list.
            socialRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
            ViewCalculateUtil.setViewLayoutParam(socialRecyclerView, 20, 0, 31, 31);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisible(false);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title adds the status bar height only when a navigation bar is
            // detected, and its status bar area is shown in that same case.
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNavigationBar = DeviceUtil2.hasNavigationBar(getActivity());
            if (hasNavigationBar) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, statusBarHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);
            }

            titleView.setStatusBarVisible(hasNavigationBar);

            socialRecyclerView.setLayoutManager(new DCLinearLayoutManager(getContext()));
            ViewCalculateUtil.setViewLayoutParam(socialRecyclerView, 40, 0, 25, 25);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_social;
    }

    @Override
    public void initArguments() {
        // Without arguments both fields stay null; every row then shows as not bound, and a null
        // token is passed to the model.
        if (getArguments() != null) {
            boundSocials = getArguments().getStringArrayList(IS_BIND_SOCIAL_DATAS);
            longToken = getArguments().getString(ACCOUNT_LONG_TOKEN);
        }
    }


    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        super.accessSuccess(bean);
        // The reply body is the click type that was just bound.
        String clickType = bean.body;
        UserCenterFrag.needUserInfoLoad = true;
        // Only the first row with that click type is updated. An unknown type changes no row, but
        // the reload flag is still set.
        for (UsercenterRvBean item : socialItems) {
            if (item.clickType.equals(clickType)) {
                item.rightText = getStringFromRes(R.string.sdk_is_bind);
                item.itemIsClickable = false;
                socialAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the object that ServiceFinderProxy.revertService returns for the
        // service last found by an item click; only an object that implements ISocialLifecycle
        // receives it.
        Object service = ServiceFinderProxy.revertService(socialService);
        if (service instanceof ISocialLifecycle) {
            ((ISocialLifecycle) service).onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }


    @Override
    public String getPageId() {
        return "page_024";
    }
}
