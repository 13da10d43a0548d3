/*
 * Shows the signed-in account's user center: a header with the phone or account name and ID, and a
 * list of function rows. The rows are built from a string-array resource whose entries have the
 * form "title-clickType". They are first filled from the user info the SDK has cached, then filled
 * again when the model's getUserInfo reply reaches accessSuccess. The views are looked up in
 * initData, and initViews and onConfigChanged use them, so initData must run before either of
 * those. Row taps are dispatched by clickType to navigation actions, dialogs or SDK calls, and
 * back or switching account finishes the host activity.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.UsercenterAdapter;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.AgreementDialog;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.model.UserCenterModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UserCenterFrag extends BaseFragment<UserCenterModel, UserNriclinfoBean> {
    /**
     * Static, so all instances share it. onCreate sets it to true and initViews clears it after
     * sending the first getUserInfo request. If initViews runs again on the same instance, for
     * example when the view is rebuilt after returning from a navigated page, the rows are rebuilt
     * but the request is not repeated.
     */
    protected static boolean needUserInfoLoad = true;

    /**
     * Read from the local database in initViews. When it is null, both initViews and initListeners
     * return early, so items and adapter stay unset.
     */
    private GameAccountBean currentAccount;
    private TextView changeAccountView;
    private TextView tipsView;
    private RecyclerView recyclerView;
    /**
     * Backed by the adapter. buildCenterItems, applyUserInfo and the order-count background task
     * all change these row objects.
     */
    private List<UsercenterRvBean> items;
    private UsercenterAdapter adapter;
    /**
     * Kept outside the list so applyUserInfo can remove the password row and later put it back at
     * index 2. It stays null if the resource array has no row with clickType "2".
     */
    private UsercenterRvBean passwordItem;
    private TextView phoneText;
    private TextView uidText;
    /**
     * Set only when the reply has a non-empty social type list. Otherwise it keeps its earlier
     * value, which may be null, and it is then passed to the bind-social page.
     */
    private ArrayList<String> socialTypes;
    private ConstraintLayout infoLayout;
    private UsercenterTitleView titleView;

    /**
     * Indexed by the row's clickType parsed as an int, so each position must match its click type.
     * For example, clickType "3" picks sdk_recycle_bin and "10" picks sdk_exit_login.
     */
    private final int[] iconResIds = new int[] {
            R.mipmap.sdk_location, // 实名认证
            R.mipmap.sdk_mobile, // 绑定手机号
            R.mipmap.sdk_lock, // 修改游戏密码
            R.mipmap.sdk_recycle_bin, // 注销账号
            R.mipmap.sdk_file,
            R.mipmap.sdk_folder,
            R.mipmap.sdk_customer_service, // 客服
            R.mipmap.sdk_consumption_order, // 消费记录
            R.mipmap.sdk_bind_email, // 绑定邮箱
            R.mipmap.sdk_icon_mid, // 绑定社交平台
            R.mipmap.sdk_exit_login, // 退出登录
    };

    @Override
    public UserCenterModel getModelP() {
        return new UserCenterModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance requests user info again, even though the flag is static.
        needUserInfoLoad = true;
    }

    @Override
    protected void initViews() {
        currentAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        // No saved current account: the screen keeps its bare views and no list is built.
        if(currentAccount==null){
            return;
        }
        items = new ArrayList<>();
        adapter = new UsercenterAdapter(getContext(), items, R.layout.item_usercenter_rv,orientation);
        recyclerView.setAdapter(adapter);
        // A stored phone number wins. Otherwise an account of type "1002" shows its account name,
        // or its uid when the name is empty. Type "-2" in mainland mode shows sdk_game_tourist,
        // and every other case shows sdk_game_wanjia.
        if (!TextUtils.isEmpty(currentAccount.getPhoneNum())){
            phoneText.setText(currentAccount.getPhoneNum());
        }else {
            if(currentAccount.getType().equals("1002")){
                phoneText.setText(TextUtils.isEmpty(currentAccount.getAccount()) ? currentAccount.getUid() :currentAccount.getAccount());
            }else {
                phoneText.setText(getStringFromRes(currentAccount.getType().equals("-2") && DianchuSdk.getInstance().isChineseMainland() ? R.string.sdk_game_tourist : R.string.sdk_game_wanjia));
            }
        }
        uidText.setText(MessageFormat.format("ID: {0}", currentAccount.getUid()));
        // The rows are built first from the SDK's cached info, so the list appears before the
        // network reply. The reply then updates the rows through accessSuccess.
        buildCenterItems();
        if (needUserInfoLoad) {
            loading();
            needUserInfoLoad = false;
            model.getUserInfo(currentAccount.getLonge_token(), pageId);
        }
    }

    @Override
    protected void initData() {
        // All views used by initViews, initListeners and onConfigChanged are assigned here.
        // onConfigChanged is called last because it needs titleView, infoLayout and recyclerView
        // to be set.
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        // 小提示
        tipsView = (TextView) findViewById(R.id.act_usercenter_tips);
        ViewCalculateUtil.setTextSize(tipsView, 24);
        ViewCalculateUtil.setViewLayoutParam(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
        tipsView.setMinHeight(UIUtils.getUIUtils().getHeight(50));
        // 基本信息
        infoLayout = (ConstraintLayout) findViewById(R.id.act_usercenter_info);
        // 用户头像
        ImageView iconView = (ImageView) findViewById(R.id.act_usercenter_icon);
        ViewCalculateUtil.setViewLayoutParam(iconView, 73, 19, 30, 52, 0);
        // 手机号
        phoneText = (TextView) findViewById(R.id.act_usercenter_phone);
        ViewCalculateUtil.setTextSize(phoneText, 32);
        ViewCalculateUtil.setViewLayoutParam(phoneText, 0, 2, 31, 10);
        // uid
        uidText = (TextView) findViewById(R.id.act_usercenter_uid);
        ViewCalculateUtil.setTextSize(uidText, 28);
        ViewCalculateUtil.setViewLayoutParam(uidText, 2, 0, 31, 10);
        // 切换账号
        changeAccountView = (TextView) findViewById(R.id.act_usercenter_change_account);
        ViewCalculateUtil.setTextSize(changeAccountView, 26);
        ViewCalculateUtil.setViewLayoutParam(changeAccountView, ViewGroup.LayoutParams.WRAP_CONTENT, 56, 0, 0, 31, 52);
        ViewCalculateUtil.setViewPadding(changeAccountView, 0, 0, 10, 10);
        changeAccountView.setMinWidth(UIUtils.getUIUtils().getWidth(196));
        changeAccountView.setText(getStringFromRes(R.string.sdk_usercenter_changer_account));
        // 功能列表
        recyclerView = (RecyclerView) findViewById(R.id.act_usercenter_rv);
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Landscape uses a two-column grid and a fixed 80-unit title bar with the status-bar part
        // hidden. Portrait uses a single column and sizes the title bar later. Other orientation
        // values change neither the layout manager nor the margins.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            ViewCalculateUtil.setViewLayoutParam(infoLayout, ViewGroup.LayoutParams.MATCH_PARENT, 152, 20, 0, 31, 31);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 31, 31);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext()));
            // The title bar height is not set inline. It is posted through the RecyclerView to run
            // 10 ms later on the main thread.
            recyclerView.postDelayed(this::adjustTitleBarHeight, 10);
            ViewCalculateUtil.setViewLayoutParam(infoLayout, ViewGroup.LayoutParams.MATCH_PARENT, 196, 30, 0, 25, 25);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 25, 25);
        }
        // The adapter is null when this runs from initData before initViews, or when no account
        // exists. In those cases there are no rows to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 调整标题栏高度
     */
    private void adjustTitleBarHeight() {
        // In immersive mode the status-bar height is added to the base height. For example, a
        // status bar of 60 makes 140 the height passed in.
        int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean immersive = DeviceUtil2.isImmersive(getActivity());
        titleView.setStatusBarVisible(immersive);
        if (immersive) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + 80);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
        }
    }

    @Override
    protected void initListeners() {
        // Matches the early return in initViews. Without it, the adapter below would be null when
        // there is no current account.
        if(currentAccount == null){
            return;
        }
        // 切换账号
        changeAccountView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6041") {
            @Override
            public void onViewClick(View view) {
                // Page tracking ends and the activity finishes before the login flow is restarted.
                // The dialog is posted to the SDK's main handler, so it is shown after this click
                // returns.
                BehaviorTools.endPage(pageId);
                if(getActivity()!=null) {
                    getActivity().finish();
                }
                // Once the SDK is marked destroyed, the activity has been finished but no login
                // tracking, action or dialog follows.
                if(DianchuSdk.destroyed){
                    Agl.e("dianchuSDK>>>: activity is destory....");
                    return;
                }
                BehaviorTools.currentEvent = "login";
                BehaviorTools.startPage(pageId,"behavior_0000");
                DianchuSdk.getInstance().postAction(1);
                DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new CheckAccountFragment()));
            }
        });

        // 顶部关闭按钮
        titleView.findViewById(R.id.view_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });
        // Rows marked not clickable ignore taps. Types "0" and "1" also wait until user info has
        // loaded, and "1" only does anything in mainland mode. Types "2", "3", "7" and "8"
        // navigate, "4" and "5" open the agreement dialog with types 1 and 2, "6" opens the FAQ,
        // "9" navigates with the social data, and "10" logs out.
        adapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            protected void onItemClick(ViewGroup parent, View view, Object item, int position) {
                UsercenterRvBean bean = (UsercenterRvBean) item;
                if (!bean.itemIsClickable) {
                    return;
                }
                if ("0".equals(bean.clickType)) {
                    if (!userInfoLoaded) {
                        return;
                    }
                    BehaviorTools.logClick(pageId,"behavior_6063");
                    // When verification finishes, its callback requests user info again, so the
                    // row state is refreshed through accessSuccess.
                    new IdVerificationFragment(mContext, 4, "", R.style.MyDialog, () -> {
                        // 刷新
                        model.getUserInfo(currentAccount.getLonge_token(), pageId);
                    }).show();
                } else if ("1".equals(bean.clickType)) {
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        if (!userInfoLoaded) {
                            return;
                        }
                        BehaviorTools.logClick(pageId,"behavior_6042");
                        Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_bindPhoneFrag);
                    }
                } else if ("2".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6043");
                    Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_updatePasswordFrag);
                } else if ("3".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6044");
                    Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_cancelFragment);
                } else if ("4".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6045");
                    new AgreementDialog(mContext, 1, 1, R.style.MyDialog).show();
                } else if ("5".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6046");
                    new AgreementDialog(mContext, 2, 1, R.style.MyDialog).show();
                } else if ("6".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6047");
                    DianchuSdk.getInstance().showFaq();
                } else if ("7".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6048");
                    Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_consumptionOrderFrag);
                } else if ("8".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6049");
                    Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_bindEmailfrag);
                } else if ("9".equals(bean.clickType)) {
                    BehaviorTools.logClick(pageId,"behavior_6050");
                    // The bind-social page receives the bound social types, which may be null, and
                    // the account's long token under these two keys.
                    Bundle extras = new Bundle();
                    extras.putStringArrayList("is_bind_social_datas", socialTypes);
                    extras.putString("account_long_token",currentAccount.getLonge_token());
                    Navigation.findNavController(view).navigate(R.id.action_usercenterfrag_to_bindSocialFrag, extras);
                } else if ("10".equals(bean.clickType)) {
                    // Sets the logout preference flag, then takes the same path as switching
                    // account. Unlike that path, it does not check whether the SDK is destroyed
                    // and does not start new page tracking.
                    PreferManager.set("dc_logout_btn_flag", true);
                    BehaviorTools.logClick(pageId,"behavior_6066");
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }
                    DianchuSdk.getInstance().postAction(1);
                    DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new CheckAccountFragment()));

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_usercenter;
    }

    /**
     * Becomes true only after a reply arrives while rows exist. Until then, the verification and
     * bind-phone rows ignore taps.
     */
    private boolean userInfoLoaded;

    @Override
    public void accessSuccess(ResponseBean<UserNriclinfoBean> response) {
        super.accessSuccess(response);
        // With no rows there is nothing to fill. userInfoLoaded also stays false in that case.
        if (items.size() <= 0) {
            return;
        }
        userInfoLoaded = true;
        UserNriclinfoBean body = response.body;
        if (body != null && body.getData() != null) {
            applyUserInfo(body.getData());
        }
    }

    /**
     * 构建功能按钮
     */
    private void buildCenterItems() {
        // Cleared first so that rebuilding after initViews runs again does not duplicate rows.
        // Without an activity the list is left empty.
        items.clear();
        if(getActivity() == null){
            return;
        }
        // Each entry is split on "-" and the second part is taken as the click type. For example,
        // "X-7" gives title "X" and clickType "7". Each entry therefore needs exactly one hyphen,
        // with the title before it.
        String[] strings = getStringArrayFromRes(DianchuSdk.getInstance().isChineseMainland() ? R.array.zh_center_item : R.array.overseas_center_item);
        // 初始化数据
        UserNriclinfoBean.DataEntity resultData = DianchuSdk.getInstance().getNriclInfo();
        for (String str : strings) {
            UsercenterRvBean item = new UsercenterRvBean();
            String[] tmps = str.split("-");
            item.title = tmps[0];
            item.clickType = tmps[1];
            // The email row appears only outside mainland mode and only for accounts of type
            // "1002". The cancel row is hidden outside mainland mode unless account cancellation
            // is enabled.
            if ("8".equals(item.clickType) && (DianchuSdk.getInstance().isChineseMainland() || !"1002".equals(currentAccount.getType()))) {
                continue;
            }
            if ("3".equals(item.clickType) && (!DianchuSdk.getInstance().isChineseMainland() && !DianchuSdk.getInstance().isAccountCancellationFunction())){
                continue;
            }
            // A clickType that is not a number, or is outside 0 to 10, leaves iconRes at its
            // default.
            try {
                item.iconRes = iconResIds[Integer.parseInt(item.clickType)];
            }catch (Exception e){
                // 无对应图标，忽略
            }
            item.rightText = "";
            // The order-record row is dropped in mainland mode. It is skipped only after its icon
            // is assigned, so that assignment has no effect.
            if ("7".equals(item.clickType)) {
                if (DianchuSdk.getInstance().isChineseMainland()) {
                    continue;
                }
            }
            if ("2".equals(tmps[1])) {
                passwordItem = item;
            }
            items.add(item);
        }
        // Cached SDK info is applied right away. Without it, the password row is hidden until a
        // reply shows a bound phone.
        if (resultData != null) {
            applyUserInfo(resultData);
        } else {
            // 暂无用户信息时不显示修改游戏密码
            items.remove(passwordItem);
            adapter.notifyDataSetChanged();
        }

        // 刷新消费记录的订单数量提示
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {

            @Override
            public void exec() {
                if(!DianchuSdk.getInstance().isChineseMainland()){
                    UsercenterRvBean consumeOrderItem = null;
                    List<OrderInfo> unReadList = DianchuSdk.getInstance().getUnconsumedOrders();
                    DianchuSdk.getInstance().setOrders(unReadList);
                    for (UsercenterRvBean item : items) {
                        if ("7".equals(item.clickType)) {
                            item.itemIsClickable = true;
                            consumeOrderItem = item;
                            break;
                        }
                    }
                    if (consumeOrderItem == null) {
                        return;
                    }
                    if (unReadList.size() > 0) {
                        consumeOrderItem.isShowRedPoint = true;
                        consumeOrderItem.rightText = String.valueOf(unReadList.size());
                    } else {
                        consumeOrderItem.isShowRedPoint = false;
                        consumeOrderItem.rightText = "";
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Only position 1 is redrawn here. If the order row sits at another index, its new
                // state shows on the next full refresh.
                adapter.notifyItemChanged(1);
            }
        });
    }

    /**
     * 填充用户信息
     */
    private void applyUserInfo(UserNriclinfoBean.DataEntity data) {
        // Every row first gets its right icon shown, then its state is set by type. Verification
        // is done when is_extra_bonus is 1. A bound email disables the email row, and a bound
        // phone disables the phone row and saves the phone to the account in the database.
        // Password changes are collected in two flags and applied after the loop, so the list is
        // not changed while it is being iterated.
        String phone = data.getPhone();
        boolean addPassword = false;
        boolean removePassword = false;
        for (UsercenterRvBean item : items) {
            item.rightIconIsShow = true;
            if ("0".equals(item.clickType)) {
                if (data.getIs_extra_bonus() == 1) {
                    item.rightText = getStringFromRes(R.string.sdk_id_verification_is_ok);
                    item.itemIsClickable = false;
                    item.rightIconIsShow = false;
                } else {
                    item.rightText = getStringFromRes(R.string.sdk_id_verification_is_failed);
                    item.itemIsClickable = true;
                    item.rightIconIsShow = true;
                }
            } else if ("8".equals(item.clickType)) {
                String email = data.getEmail();
                if (TextUtils.isEmpty(email)) {
                    item.itemIsClickable = true;
                    item.rightIconIsShow = true;
                    item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                } else {
                    item.itemIsClickable = false;
                    item.rightIconIsShow = false;
                    item.rightText = email;
                }
            } else if ("1".equals(item.clickType)) {
                if (!TextUtils.isEmpty(phone)) {
                    // The password row is queued for reinsertion only if it exists and is not
                    // already shown.
                    if (!items.contains(passwordItem) && passwordItem != null) {
                        addPassword = true;
                    }
                    item.itemIsClickable = false;
                    item.rightText = getStringFromRes(R.string.sdk_is_bind);
                    // Both the phone row and the social row set the tips visibility, so whichever
                    // comes later in the list wins. For example, a bound phone hides the tips, but
                    // an empty social list later in the list shows them again.
                    tipsView.setVisibility(View.GONE);
                    item.rightIconIsShow = false;
                    phoneText.setText(phone);
                    currentAccount.setPhoneNum(phone);
                    AppDatabase.getInstance().getAccountDao().updateAccount(currentAccount);
                } else {
                    item.itemIsClickable = true;
                    item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    tipsView.setVisibility(View.VISIBLE);
                    item.rightIconIsShow = true;
                    removePassword = true;
                }

            } else if ("9".equals(item.clickType)) {
                ArrayList<String> socialTypeList = data.getSocial_type_list();
                if (socialTypeList != null && socialTypeList.size() > 0) {
                    tipsView.setVisibility(View.GONE);
                    socialTypes = socialTypeList;
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                }
                item.itemIsClickable = true;
            }
        }
        if (addPassword) {
            // This reinserts the row at its usual third position. It needs at least two rows
            // already in the list.
            items.add(2, passwordItem);
        }
        if (removePassword) {
            items.remove(passwordItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // Only result code 10030 triggers a new user-info request. The reply then updates the rows
        // through accessSuccess.
        if (resultCode == 10030) {
            model.getUserInfo(currentAccount.getLonge_token(), pageId);
        }
    }

    @Override
    public void onBackPressed() {
        // Ends page tracking and finishes the host activity before asking DialogManager to exit.
        // Back presses and the title's close button both take this path.
        BehaviorTools.endPage(pageId);
        if(getActivity()!=null) {
            getActivity().finish();
        }
        DialogManager.getInstance().exit();
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_021";
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }
}
