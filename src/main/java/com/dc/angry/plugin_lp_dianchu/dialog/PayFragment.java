/*
 * Payment-method picker for the current purchase held by the SDK's pay manager. initListener
 * builds the method list from the pay_item string array, keeping only methods the SDK reports as
 * available, selects the first one and fetches its localized price. The pay button, or setup
 * itself when exitOnFail is set, calls startPay, which hands the product, role, payload and extras
 * to the presenter. lastError is preset to a cancellation, cleared by accessSuccess and replaced
 * by accessError, and dismiss reports whatever remains to the pay manager's callback once.
 * handlePayFailure turns anti-addiction failures into verification or limit dialogs, and onResume
 * treats coming back from a started weixin payment as a cancel.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.PayAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.bean.PayItemBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledItemClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.PasswordResetProvider;
import com.dc.angry.plugin_lp_dianchu.login3.PayFlow;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PayResultBean;
import com.dc.angry.plugin_lp_dianchu.widget.ListDividerDecoration;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择的界面
 */
public class PayFragment extends BasePageDialog {

    private TextView appNameText;
    private TextView priceText;
    private ConstraintLayout contentLayout;
    private View payView;
    private TextView payButton;
    private RecyclerView payList;
    private ImageView exitButton;
    /**
     * Pay manager holding the product, role, payload and extras for this purchase; read once in
     * initListener and used by refreshPrice and startPay.
     */
    private PayFlow payInfo;
    private PayAdapter payAdapter;
    /**
     * The selected method; it is set in initListener whenever at least one method was found, and
     * selectItem and the pay button depend on it being non-null.
     */
    private PayItemBean selectedItem;
    private List<PayItemBean> payItems;
    private ISocialPayService socialPayService;/*当前选中支付方式*/
    /* 图标下标与 string -> pay_item 里 "-" 后的数字对应 */
    private int[] payIcons = {R.mipmap.sdk_pay_icon_alibaba, R.mipmap.sdk_pay_icon_wechat
            ,R.mipmap.sdk_google_login, /*这里暂时使用 google_login图标代替*/
        R.mipmap.sdk_google_login, R.mipmap.sdk_google_login, R.mipmap.sdk_huawei_login


    };
    /**
     * When true the dialog runs in single-shot mode: the contents are hidden, payment starts right
     * away with the first method, and failures call DialogManager's exit.
     */
    private boolean exitOnFail;
    private ConstraintLayout contentsLayout;
    /**
     * Error handed to the pay callback when the dialog is dismissed; accessSuccess is the only
     * place that clears it, so every other way of closing reports a failure.
     */
    private Throwable lastError;

    @Override
    public BasePresenter createPresenter() {
        return  createPayPresenter();
    }


    public PayFragment(boolean exitOnFail) {
        this.exitOnFail = exitOnFail;
    }

    @Override
    public void accessSuccess(ResponseBean result) {
        // Clearing the error first keeps dismiss from reporting a failure for a purchase that
        // succeeded.
        lastError = null;
        DialogManager.getInstance().exit();
    }

    @Override
    public void accessError(ErrorResponse error) {
        super.accessError(error);
        // Every branch below stores the error in lastError so a later dismiss reports it. A
        // non-DcEx, or a DcEx with code 906011, shows a toast and ends single-shot mode; an
        // anti-addiction DcEx with a readable payload goes to handlePayFailure; any other DcEx
        // shows "describer(code)" as a toast.
        Throwable e = error.throwable;
        e.printStackTrace();
        if (!(e instanceof DcEx)) {
            DianchuSdk.getInstance().showToast(e.getMessage());
            lastError = e;
            exitIfSingle();
            return;
        }
        DcEx exz = (DcEx) e;
        boolean authFaild = false;
        // isAntiAuthFailed is asked only when a plugin code is present; without one the error
        // takes the plain toast path.
        if (null != exz.getPluginCode()) {
            authFaild = IPayHelper.PayCenterException.isAntiAuthFailed(exz.getPluginCode());
        }
        if (exz.getCode() == 906011) {
            DianchuSdk.getInstance().showToast(exz.getDescriber());
            lastError = e;
            exitIfSingle();
            return;
        }
        lastError = e;
        if (authFaild) {
            // The plugin payload is parsed as JSON into PayResultBean; if that yields null,
            // nothing is shown and this dialog stays open.
            PayResultBean authFaildResult = JSON.parseObject(exz.getPluginPayload(), PayResultBean.class);
            if (authFaildResult != null) {
                // This dialog is removed through DialogManager first, and the follow-up is posted
                // to the main handler so it opens after the current call has returned.
                DialogManager.getInstance().dismissDialog(this);
                DianchuSdk.getInstance().getMainHandler().post(() -> {
                    retryAfterAntiAuth(exz, authFaildResult);
                });
            }
        } else {
            DianchuSdk.getInstance().showToast(exz.getDescriber() + "(" + exz.getCode() + ")");
            exitIfSingle();
        }
    }

    private void retryAfterAntiAuth(DcEx authEx, PayResultBean resultObj) {
        handlePayFailure(authEx,resultObj);
    }


    /**
     * Maps the plugin code to a follow-up: 1007 only shows a toast, 1005 opens
     * IdVerificationFragment, 1004 opens AddictionTipsFragment mode 3, and 1001 opens the limit
     * variant of the tips. Each branch that opens a dialog also sets its own behavior id on a bean
     * tagged with this page.
     */
    private void handlePayFailure(DcEx authEx,PayResultBean resultObj) {

        BehaviorBean behavior = new BehaviorBean();
        behavior.page_id = pageId;


         if (authEx.getPluginCode() == 1007) {/* 需要实名验证 */
            DianchuSdk.getInstance().showToastRes(R.string.sdk_realname_verificationting);
        } else if (authEx.getPluginCode() == 1005) {
             Agl.i("dianchuSDK>>>: Pay  failed : code: "+authEx.getPluginCode()+" Jump to vericationfrag");
             behavior.behavior_id = "behavior_0014";
             DialogManager.getInstance().showDialog(new IdVerificationFragment(3,""));
        } else if (authEx.getPluginCode() == 1004) {
             Agl.i("dianchuSDK>>>: Pay  failed : code: "+authEx.getPluginCode()+" Jump to addicationtipsfrag");
             behavior.behavior_id = "behavior_0015";
             DialogManager.getInstance().showDialog(new AddictionTipsFragment(3));
        } else if (authEx.getPluginCode() == 1001) {/* 达到充值上限 */
             Agl.i("dianchuSDK>>>: Pay  failed : code: "+authEx.getPluginCode()+" Jump to addicationtipsfrag rechagre limit");
                           /*后台返回的可充值数额上限*/
             int age=resultObj.getAge();
             // The total and per-payment limits from the result are written to
             // AddictionTipsFragment's static fields before that fragment is created.
             AddictionTipsFragment.payLimitHigh= resultObj.getAll();
             AddictionTipsFragment.payLimitLow= resultObj.getEvery();

             // Ages 8 to 15 get tips mode 5 and every other age gets mode 4; for example age 12
             // gives 5, while 7 or 16 give 4.
             if(age >= 8 && age < 16){
                 behavior.behavior_id = "behavior_0016";
                 DialogManager.getInstance().showDialog(new AddictionTipsFragment(5));
             }else {
                 behavior.behavior_id = "behavior_0017";
                 DialogManager.getInstance().showDialog(new AddictionTipsFragment(4));
             }

         }
        // The 1005, 1004 and 1001 branches fill in behavior_id and so skip this step. With any
        // other code the bean keeps its default id, and if that is empty the current event becomes
        // addiction and is started with this bean.
        if (TextUtils.isEmpty(behavior.behavior_id)) {
            BehaviorTools.currentEvent = "addiction";
            BehaviorTools.startCurrent(behavior);
        }
    }

    /**
     * Only single-shot mode leaves the whole flow on failure; in list mode the picker stays open
     * so another method can be tried.
     */
    private void exitIfSingle() {
        if (exitOnFail) {
            DialogManager.getInstance().exit();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        //end pay behavior
        BehaviorBean behavior = new BehaviorBean();
        behavior.behavior_id = "behavior_9999"; //关闭了pay界面
        behavior.page_id = pageId;
        BehaviorTools.endCurrent(behavior);
        // The callback gets the pending error at most once, because it is cleared after onError
        // and a second dismiss finds it null. Closing without a success therefore reports the
        // cancellation preset in initListener.
        IAwait<PayOrderInfo> callback = DianchuSdk.getInstance().getPayManager().getPayCallback();
        Throwable err = this.lastError;
        if (err != null && callback != null) {
            callback.onError(err);
            DianchuSdk.getInstance().getPayManager().setPayCallback(null);
        }
    }

    public PasswordResetProvider createPayPresenter() {
        return new PasswordResetProvider();
    }

    @Override
    protected void initData() {
        // The exit icon does not close anything itself; it opens PayExitDialog2 on the current
        // activity to confirm leaving.
        exitButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6059") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new PayExitDialog2(DianchuSdk.getInstance().getCurrentActivity()));
            }
        });

        payAdapter.setOnItemClickListener(new ThrottledItemClickListener() {

            @Override
            protected void onItemClick(ViewGroup parent, View view, Object item, int position) {
                selectItem(parent, view, (PayItemBean) item, position);
            }

            protected void selectItem(ViewGroup parent, View view, PayItemBean item, int position) {
                // Tapping the row that is already selected does nothing. Otherwise the selection
                // flag moves to the new row, the price is fetched for its method and the whole
                // list is redrawn.
                int oldPosition = payItems.indexOf(selectedItem);
                if (oldPosition == position) {
                    return;
                }

                selectedItem.setSelect(false);
                item.setSelect(true);
                selectedItem = item;
                refreshPrice();
                payAdapter.notifyDataSetChanged();
            }
        });

        payButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6060") {
            @Override
            public void onViewClick(View v) {
                // Pays with whichever method is selected at the moment of the tap.
                String payName = selectedItem.getPayName();
                startPay(payName);
            }
        });
    }

    @Override
    protected void initListener() {
        String cancel = getResources().getString(R.string.sdk_pay_cancel);
        // Presetting a cancellation means that closing the dialog before any result still fails
        // the pay callback; accessSuccess clears it and accessError overwrites it.
        lastError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(null, 809005, cancel);
        payInfo = DianchuSdk.getInstance().getPayManager();
        appNameText.setText(payInfo.getProduct().productName);
        List<String> payMethods = DianchuSdk.getInstance().getSocialPayServices();
        payItems = new ArrayList<>();

        // Each entry has the form "name-index". Entries containing dianchu are skipped, the name
        // must be one of the SDK's available methods, and the index picks the icon: an entry "x-1"
        // with x available adds an item with payIcons[1]. The index must parse as a number inside
        // payIcons' range, or this loop throws.
        String[] pays = getResources().getStringArray(R.array.pay_item);
        for (String nameAndIndex : pays) {
            if(nameAndIndex.contains("dianchu")){
                continue;
            }
            /* 只有一个充值方式时,不需要展示图标 , 名称直接读取*/
            if(payMethods.size() == 1){
                /* 使用-1 表示不展示icon */
                PayItemBean itemBean = new PayItemBean(-1, payMethods.get(0),false);
                // With exactly one available method, the first non-dianchu entry yields a single
                // item with no icon, named after that method whatever the entry's own name, and
                // the loop stops there.
                payItems.add(itemBean);
                break;
            }
            String[] nameAndIcon = nameAndIndex.split("-");
            String payname = nameAndIcon[0];
            if (!payMethods.contains(payname)) {
                continue;
            }
            int iconIndex = Integer.parseInt(nameAndIcon[1]);
            int iconID = payIcons[iconIndex];
            PayItemBean itemBean = new PayItemBean(iconID, payname,false);
            payItems.add(itemBean);

        }

        // The first collected method starts out selected and its price is shown; with no methods
        // nothing is selected.
        if (payItems.size() > 0) {
            selectedItem = payItems.get(0);
            selectedItem.setSelect(true);
            refreshPrice();
        }

        // The adapter is built even for an empty list, since initData attaches its click listener
        // to payAdapter unconditionally.
        payAdapter = new PayAdapter(getContext(), payItems);
        // With no available method the list stays unbound and no payment starts.
        if(payItems.size() == 0){ /* 支付方式为空 直接退出  */
            return;
        }

        // Single-shot mode pays at once with the first method and never binds the list; list mode
        // binds it and waits for the pay button.
        if (exitOnFail) {
            selectedItem = payItems.get(0);
            String payName = selectedItem.getPayName();
            startPay(payName);
        } else {
            payList.setLayoutManager(new LinearLayoutManager(getContext()));
            payList.setAdapter(payAdapter);
        }

    }

    /**
     * 选定支付方式后, 请求价格
     */
    private void refreshPrice() {
        // Asks the selected method's service for the localized prices of this one product and
        // shows the first price. A missing service, an empty result or an empty price leaves the
        // previous text in place.
        String productId = payInfo.getProduct().productId;
        List<String> productIds = new ArrayList<>();
        productIds.add(productId);
        ISocialPayService service = ServiceFinderProxy.findService(ISocialPayService.class, selectedItem.getPayName());
        if (service == null) {
            return;
        }

        List<ProductLocalizePrice> prices = service.getProductLocalizePrice(productIds);
        if (prices == null || prices.size() <= 0) {
            return;
        }
        String price = prices.get(0).price;
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
        }
    }

    @Override
    protected void initView() {
        contentsLayout = findViewById(R.id.frag_pay_contents);
        // In single-shot mode the picker's contents are hidden, because payment starts by itself.
        contentsLayout.setVisibility(exitOnFail?View.GONE:View.VISIBLE);
        payView = findViewById(R.id.frag_pay_view);
        payButton = findViewById(R.id.frag_pay_btn);
        payList = findViewById(R.id.frag_pay_rv);
        payList.addItemDecoration(new ListDividerDecoration(context,0,0,0));

        contentLayout = findViewById(R.id.frag_pay_content);

        exitButton = findViewById(R.id.frag_pay_exit_pay);
        ViewCalculateUtil.setViewLayoutParam(exitButton,58);

        priceText = findViewById(R.id.frag_pay_price);
        ViewCalculateUtil.setTextSize(priceText,42);
        appNameText = findViewById(R.id.frag_pay_appname);
        ViewCalculateUtil.setTextSize(appNameText,21);
        ViewCalculateUtil.setViewLayoutParam(appNameText,24,0,0,0);

        if(!exitOnFail) {
            onDialogDestroyed();
        }
        // Applies the orientation-specific sizes; the adapter step inside is skipped while
        // payAdapter is still null.
        onDialogDestroyed();
    }


    @Override
    protected void onDialogDestroyed() {
        // Sizes the views with fixed design values for the current orientation, for example
        // contents of 426 by 681 in landscape and 580 by 896 in portrait, then passes the
        // orientation to the adapter and redraws it. Any other orientation value keeps the earlier
        // sizes and only sets the button text size.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewCalculateUtil.setViewGroupLayoutParam(contentsLayout,426,681,orientation);
            ViewCalculateUtil.setViewGroupLayoutParam(payView,ViewGroup.LayoutParams.MATCH_PARENT,154,orientation);

            ViewCalculateUtil.setViewLayoutParamPortrait(payButton,0,64,0,23,9,8);
            ViewCalculateUtil.setViewPadding(payList,5,0,29,22);
            ViewCalculateUtil.setViewLayoutParam(contentLayout,0,28,0,0);

        } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            ViewCalculateUtil.setViewGroupLayoutParam(contentsLayout,580,896,orientation);
            ViewCalculateUtil.setViewGroupLayoutParam(payView,ViewGroup.LayoutParams.MATCH_PARENT,210,orientation);
            ViewCalculateUtil.setViewLayoutParamPortrait(payButton,0,64,0,52,19,17);
            ViewCalculateUtil.setViewPadding(payList,25,0,40,32);
            ViewCalculateUtil.setViewLayoutParam(contentLayout,0,49,0,0);

        }
        ViewCalculateUtil.setTextSize(payButton,30);
        if(payAdapter != null){
            payAdapter.setOrientation(orientation);
            payAdapter.notifyDataSetChanged();
        }
    }

    private void startPay(String payName) {

        Agl.i("dianchuSDK>>>: start pay: payName is :"+payName);

        // Setting the flag to 3 marks that a payment was started from this page; onResume reads it
        // back to recognise a return from the payment UI.
        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 3;

        loading();
        socialPayService = ServiceFinderProxy.findService(ISocialPayService.class, payName);
        // Without a service for this name the loading state is ended again and nothing is
        // requested.
        if (socialPayService != null) {
            BehaviorTools.logRequestType(pageId, "", "behavior_0100", selectedItem.getPayName());/* 记录选择支付时的item */
            ((PasswordResetProvider) presenter).buildRequest().pay(socialPayService, payInfo.getProduct(), payInfo.getRole(), payInfo.getPayload(), payInfo.getPayExtras());
        } else {
            finishLoading();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_pay;
    }

    @Override
    public BaseDialog.DialogBuilder createDialogBuilder() {
        // The size depends on the activity's orientation when the builder is made: portrait uses a
        // fixed 580 by 896, and landscape derives each side from the other side's design value.
        // Both refuse outside taps and intercept back.
        Configuration configuration = DianchuSdk.getInstance().getCurrentActivity().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            return new BaseDialog.DialogBuilder().setHeightFromWidth(681).setWidthFromHeight(426).setCancelOnTouchOutside(false).setInterceptBack(true);
        } else {
            return new BaseDialog.DialogBuilder().setHeight(896).setWidth(580).setCancelOnTouchOutside(false).setInterceptBack(true);
        }
    }
    @Override
    public void onResume() {
        /* 检测 支付界面出现时如果是单个支付方式 , 并且是微信支付 , 再次打开页面时为用户手动取消 */

        if(presenter == null || ((PasswordResetProvider) presenter).getView() == null || payItems.size() == 0){
            return;
        }
        // A flag value of 1 is used up once: it is reset to 0 and this resume is ignored.
        if(GlobalDefined.code.INTOWEIXINPAYUIFLAG == 1){
            GlobalDefined.code.INTOWEIXINPAYUIFLAG =  0;
            return;
        }
        // Flag 3 with weixin selected means the user came back from a weixin payment that this
        // page started, and that is taken as a cancel. Single-shot mode with one method leaves the
        // whole flow; list mode only shows a cancel toast and resets the flag so the picker stays
        // usable.
        if(exitOnFail && payItems.size() == 1){
            if(GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3 && "weixin".equals(selectedItem.getPayName())){
                finishLoading();
                DialogManager.getInstance().exit();
            }
        } else {
            if(GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3 && "weixin".equals(selectedItem.getPayName())){
                finishLoading();
                DianchuSdk.getInstance().showToastRes(R.string.sdk_pay_cancel);
                GlobalDefined.code.INTOWEIXINPAYUIFLAG =  0;
            }
        }
    }

    @Override
    public String getPageId() {
        return "page_026";
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // Activity results matter only after startPay has picked a service, and they are passed on
        // only when that service implements ISocialLifecycle.
        if (socialPayService == null) {
            return;
        }

        if (socialPayService instanceof ISocialLifecycle) {
            ((ISocialLifecycle) socialPayService).onActivityResult(DianchuSdk.getInstance().getCurrentActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }

    /**
     * Empty body: this dialog adds no back handling of its own.
     */
    @Override
    public void onBackPressed() {
    }

}
