/*
 * Lets the user pick one of the accounts saved on the device and log in with it. loadAccounts
 * reads the stored accounts into accountData in the background, then the first entry becomes
 * selectedAccount and is shown in accountView. Tapping accountView expands or collapses the
 * RecyclerView of all entries. Quick login sends a social login, opens the long-login dialog, or
 * sends a fast-login request, depending on the selected account, and GameAccountProvider's replies
 * arrive in accessSuccess keyed by flag. selectedAccount, expanded and accountData are shared by
 * the header, the list, the delete handler and refreshSelectedAccount, which redraws the header
 * from them.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.AccountAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AccoutDao;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.GameAccountProvider;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.widget.AccountView;
import com.dc.angry.plugin_lp_dianchu.widget.ListDividerDecoration;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckAccountFragment extends BasePageDialog {
    private TextView quickLoginButton;
    private AccountView accountView;
    private RecyclerView accountList;
    private TextView moreLoginText;
    private AccountAdapter accountAdapter;
    private List<GameAccountBean> accountData;
    /**
     * True while the account list is visible. The header click flips it and choosing an item
     * resets it; refreshSelectedAccount reads it to pick the up or down arrow.
     */
    private boolean expanded;
    /**
     * Stays null until the background load finds at least one account. Quick login and the header
     * toggle do nothing while it is null.
     */
    private GameAccountBean selectedAccount;
    /**
     * Holds the service from the most recent social quick login, so onActivityForResult can
     * forward activity results to it. A later non-social login does not clear it.
     */
    private ISocialLoginService socialLoginService;
    private ArrayList<SocialLoginBean> socialLoginList;
    @Override
    protected void initListener() {

        boolean isShowPhoneLogin = DianchuSdk.getInstance().isChineseMainland() || DianchuSdk.getInstance().isNeedLongeLogin();
        List<String> list = new ArrayList<>();
        if (isShowPhoneLogin) {
            list.add("phone");
        }
        List<String> enables = DianchuSdk.getInstance().getSocialLoginServices();
        list.addAll(enables);

        // loadAccounts and deleteAccount change this list in place and then call
        // notifyDataSetChanged on the adapter built over it.
        accountData = new ArrayList<>();
        accountAdapter = new AccountAdapter(context,accountData,R.layout.item_account);
        accountList.setLayoutManager(new LinearLayoutManager(context));
        accountList.addItemDecoration(new ListDividerDecoration(1, 0, 0,0,0,context));
        accountList.setAdapter(accountAdapter);
        loadAccounts();
        socialLoginList = new ArrayList<>();
    }

    private void loadAccounts() {
        // The database read happens in exec, handed to ThreadUtils' cached executor. onSuccess
        // then updates the adapter and the header from the filled list.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<GameAccountBean>>() {
            @Override
            public void exec() {
                List<GameAccountBean> all = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
                accountData.addAll(all);

                if (accountData != null && accountData.size() > 0) {
                    // Only the first entry the DAO returns gets isCommAccount, which
                    // refreshSelectedAccount shows as a label on the header.
                    accountData.get(0).isCommAccount = true;
                }
            }

            @Override
            public void onSuccess(List<GameAccountBean> result) {
                if (accountAdapter != null) {
                    accountAdapter.notifyDataSetChanged();
                    if (accountData != null && accountData.size() > 0) {
                        // The default selection is the first entry. If nothing was loaded,
                        // selectedAccount stays null and the list height is left unchanged.
                        selectedAccount = accountData.get(0);
                        refreshSelectedAccount();
                        updateListHeight();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        quickLoginButton = findViewById(R.id.frag_quickly_login_tv);
        ViewCalculateUtil.setTextSize(quickLoginButton,30);
        ViewCalculateUtil.setViewLayoutParam(quickLoginButton,0,64,254,0,40,40);
        accountList = findViewById(R.id.frag_cehck_account_rv);
        ViewCalculateUtil.setViewLayoutParam(accountList,-1,101,0,0,40,40);
        accountView = findViewById(R.id.frag_quickly_login_account);
        ViewCalculateUtil.setViewLayoutParam(accountView,-1,101,145,0,40,40);
        moreLoginText = findViewById(R.id.frag_cehck_more_login_tv);
        ViewCalculateUtil.setTextSize(moreLoginText,30);
        ViewCalculateUtil.setViewLayoutParam(moreLoginText,0,64,20,0,40,40);
    }

    @Override
    protected void initData() {
        quickLoginButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6030") {
            @Override
            public void onViewClick(View v) {
                // Without a selected account the button does nothing.
                if (selectedAccount != null) {
                    GameAccountBean accountBean = selectedAccount;
                    String phone = accountBean.getPhoneNum();
                    // A stored phone number takes precedence: the account is registered under the
                    // phone with type "100" instead of its stored user name and type.
                    if (!TextUtils.isEmpty(phone)) {
                        DianchuSdk.getInstance().setAccount(phone,"100");
                    } else {
                        DianchuSdk.getInstance().setAccount(accountBean.getUser_name(),accountBean.getType());
                    }
                    DianchuSdk.getInstance().setCachedId(accountBean.getUid());

                    String accountString = accountBean.getAccount();
                    // A null account string becomes empty, so none of the keyword checks match and
                    // the flow takes the non-social branch.
                    accountString = TextUtils.isEmpty(accountString) ? "" : accountString;
                    SocialLoginBean loginBean = new SocialLoginBean();
                    loginBean.accountUid = accountBean.getUid();
                    boolean isSocial = true;
                    // The provider is chosen by substring, checked in order facebook, google,
                    // twitter, vkontakte, huawei, and the first match wins. For example, an
                    // account string containing "google" sets loginType "105" and looks up the
                    // "google" service.
                    if (accountString.contains("facebook")) {
                        loginBean.loginType = "101";
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class,"facebook");
                    } else if (accountString.contains("google")) {
                        loginBean.loginType = "105";
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class,"google");
                    } else if (accountString.contains("twitter")) {
                        loginBean.loginType = "102";
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class,"twitter");
                    } else if (accountString.contains("vkontakte")) {
                        loginBean.loginType = "103";
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class,"vkontakte");
                    } else if (accountString.contains("huawei")) {
                        loginBean.loginType = "136";
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class,"huawei");
                    } else {
                        isSocial = false;
                    }
                    if (isSocial) {
                        // If no service is registered under that name, a toast is shown and no
                        // request or loading indicator starts.
                        if (socialLoginService == null) {
                            DianchuSdk.getInstance().showToast("The social login does not exist");
                        } else {
                            loading();
                            ((GameAccountProvider) presenter).buildRequest().socialLogin(loginBean,socialLoginService,DianchuSdk.getInstance().getCurrentActivity(),pageId);
                        }
                    } else {
                        String account = accountBean.getType();
                        // Type "1003" accounts are not fast-logged in here; they open
                        // LongerLoginFragment with argument 1 instead.
                        if ("1003".equals(account)) {
                            DialogManager.getInstance().showDialog(new LongerLoginFragment(1));
                        } else {
                            loading();
                            ((GameAccountProvider) presenter).buildRequest().fastLogin(accountBean,pageId);
                        }
                    }
                }
            }
        });

        accountView.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6032") {
            @Override
            public void onViewClick(View v) {
                // Returning early keeps the empty list from being opened before any account is
                // loaded.
                if (selectedAccount == null) {
                    return;
                }
                expanded = !expanded;
                accountList.setVisibility(expanded ? View.VISIBLE : View.GONE);
                refreshSelectedAccount();
                accountAdapter.notifyDataSetChanged();
            }
        });

        accountAdapter.setOnItemClickListener(new ThrottledItemClickListener(100) {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object data, int position) {
                onAccountSelected(parent, itemView,(GameAccountBean)data,position);
            }
            // Picking an item only collapses the list and changes the header; logging in still
            // needs the quick-login button.
            public void onAccountSelected(ViewGroup parent, View v,GameAccountBean accountBean, int postition) {
                accountList.setVisibility(View.GONE);
                expanded = false;
                selectedAccount = accountBean;
                refreshSelectedAccount();
            }
        });

        accountAdapter.setDeleteListener(((position, accoutBean) -> {
            deleteAccount(position, accoutBean);
        }));

        moreLoginText.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6031") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new QuickLoginFragment(false));
            }
        });
    }

    /**
     * The account is soft-deleted: it is flagged and updated in the database rather than removed
     * there. If it was the only entry, QuickLoginFragment is shown and the in-memory list is left
     * alone. Otherwise there are at least two entries, so a neighbour always exists. A deleted
     * selection moves to the next entry, or to the previous one when the last entry is removed.
     * For example, with three accounts, deleting a selected entry at position 2 selects position
     * 1, and deleting one at position 0 selects position 1 before the removal. position must match
     * the entry's index in accountData.
     */
    private void deleteAccount(int position, GameAccountBean accoutBean) {
        accoutBean.setDelete(true);
        AppDatabase.getInstance().getAccountDao().updateAccount(accoutBean);

        if (accountData.size() == 1) {
            DialogManager.getInstance().showDialog(new QuickLoginFragment());
            return;
        }

        if (selectedAccount == accoutBean) {
            if (position == accountData.size() - 1) {
                selectedAccount = accountData.get(position - 1);
            } else {
                selectedAccount = accountData.get(position + 1);
            }
            refreshSelectedAccount();
        }

        accountData.remove(accoutBean);
        accountAdapter.notifyDataSetChanged();

        updateListHeight();
    }

    /**
     * Each row is 101 units tall and the list is capped at 202, so at most two rows show without
     * scrolling. An empty list leaves the height unchanged.
     */
    private void updateListHeight() {
        if (accountData.size() == 1) {
            ViewCalculateUtil.setViewGroupLayoutParam(accountList,-1,101);
        } else if (accountData.size() >= 2) {
            ViewCalculateUtil.setViewGroupLayoutParam(accountList,-1,202);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_check_account;
    }


    @Override
    public void accessSuccess(ResponseBean rb) {
        if (rb.flag == 2) {
            //登录成功
            DianchuSdk.getInstance().finishLogin();
        } else if (rb.flag == 3) {
            //快速登录
            QuickGameBean gameBean = JSON.parseObject(rb.dataStr,QuickGameBean.class);
            // Flag 3 parses dataStr itself rather than using rb.body. A missing data entity shows
            // a toast and keeps this dialog open.
            QuickGameBean.DataEntity entity = gameBean.getData();
            if (entity == null) {
                DianchuSdk.getInstance().showToast(getStringFromRes(R.string.sdk_getdata_empty));
                return;
            }
            // The phone is registered as the account before branching, so it is already set when
            // WithdrawCancelFragment or AccountCheckFragment follows.
            DianchuSdk.getInstance().setAccount(entity.getPhone(),"100");
            if (entity.isIs_invalid_account()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
            }  else if ("0".equals(entity.getAccount_login_type()+"")) {
                DialogManager.getInstance().showDialog(new AccountCheckFragment());
            } else {
                DianchuSdk.getInstance().saveAccount(entity.getUid(),entity.getLonge_token(),entity.getRefresh_token(), entity.getPhone(), "100");
                DianchuSdk.getInstance().finishLogin();
            }
        } else if (rb.flag == 1) {
            //账号切换
            AccoutDao accoutDao = AppDatabase.getInstance().getAccountDao();
            GameAccountBean accountBean = accoutDao.getCurrentAccount();
            ((GameAccountBean)rb.body).setCurrentLoginAccount(true);
            // Only one stored account stays marked as current. If the previously current account
            // has a different uid, it is cleared and both are written together; if there is none,
            // or it is the same uid, only the new account is written.
            if (accountBean == null) {
                accoutDao.updateAccount(((GameAccountBean)rb.body));
            } else {
                if (accountBean.getUid().equals(((GameAccountBean)rb.body).getUid())) {
                    accoutDao.updateAccount(((GameAccountBean)rb.body));
                } else {
                    accountBean.setCurrentLoginAccount(false);
                    accoutDao.updateAccount(((GameAccountBean)rb.body), accountBean);
                }
            }
            DianchuSdk.getInstance().finishLogin();
        }
    }
    /**
     * The icon, label and arrow change at once, while the time and name text are posted to the
     * main handler and run after the current message. selectedAccount must still be non-null then,
     * because refreshAccountInfo does not check it.
     */
    private void refreshSelectedAccount() {
        if (selectedAccount == null) {
            return;
        }

        accountView.setLeftIconRes(selectedAccount.resId);
        accountView.setCommAccountLabel(selectedAccount.isCommAccount);
        accountView.setIconRes(expanded ? R.mipmap.sdk_up : R.mipmap.sdk_down);

        DianchuSdk.getInstance().getMainHandler().post(()->{
            refreshAccountInfo();
        });
    }


    /**
     * A login in another calendar year shows yyyy-MM-dd. A login within the last 24 hours shows
     * whole minutes if under an hour, otherwise whole hours. Anything else, including a time in
     * the future of the same year, shows MM-dd. For example, diff 1,800,000 ms gives h 0.5 and
     * "30" minutes, while diff 5,400,000 ms gives h 1.5 and "1" hour.
     */
    private void refreshAccountInfo() {
        String currentYear = DateUtil.year();
        String loginYear = DateUtil.year(selectedAccount.getLast_login_time());
        long diff = System.currentTimeMillis() - selectedAccount.getLast_login_time();


        if (!currentYear.equals(loginYear)) {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            String content = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(content,simpleDateFormat.format(date)));
        }

        else if (diff >= 0 && diff <= 24 * 60 * 60 * 1000) { //一天内
            float h = diff / 3600000f;
            if (h < 1) {
                String string = getStringFromRes(R.string.sdk_check_account_m);
                String content = String.valueOf((int)(h * 60));
                accountView.setTimeStr(String.format(string,content));
            } else {
                String content = (int)h + "";
                String string = getStringFromRes(R.string.sdk_check_account_h);
                accountView.setTimeStr(String.format(string,content));
            }
        } else {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd",Locale.getDefault());
            String content = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(content,simpleDateFormat.format(date)));
        }

        // The name shown is the phone number if there is one, then the stored account for types
        // 1002 and 1003, then the uid form for type -2 on the Chinese mainland, and otherwise the
        // user name.
        if (!TextUtils.isEmpty(selectedAccount.getPhoneNum())) {
            accountView.setAccountInfo(selectedAccount.getPhoneNum());
        } else if (selectedAccount.getType().equals("1002")) {
            accountView.setAccountInfo(selectedAccount.getAccount());
        } else if (selectedAccount.getType().equals("1003")) {
            accountView.setAccountInfo(selectedAccount.getAccount());
        } else if (selectedAccount.getType().equals("-2") && DianchuSdk.getInstance().isChineseMainland()) {
            // shown as "DC" followed by the last six characters of the uid
            String uid = selectedAccount.getUid();
            String name="DC" + uid.substring(uid.length()-6);
            accountView.setAccountInfo(name);
        } else {
            String userName = selectedAccount.getUser_name();
            if (TextUtils.isEmpty(userName)) {
                // Without a user name, the uid form used for type -2 is shown as the fallback.
                String uid = selectedAccount.getUid();
                String name="DC" + uid.substring(uid.length()-6);
                accountView.setAccountInfo(name);
            } else {
                accountView.setAccountInfo(selectedAccount.getUser_name());
            }
        }

    }

    public GameAccountProvider newPresenter() {
        return new GameAccountProvider();
    }

    @Override
    public void onDialogShown() {
        doMonitor("选择登录方式","event_42",null);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // The object behind the last looked-up service receives the result only if it implements
        // ISocialLifecycle, so social sign-ins that finish through an activity result can
        // complete.
        Object service = ServiceFinderProxy.revertService(socialLoginService);
        if (service instanceof ISocialLifecycle) {
            ((ISocialLifecycle) service).onActivityResult(DianchuSdk.getInstance().getCurrentActivity(),requestCode,resultCode,data);
        }
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_013";
    }
}
