/*
 * Shows the social login types beyond the first four in a grid and signs in with whichever one the
 * user taps. The constructor stores the full list, initView locates the list view, and
 * initListener copies entries from index 4 onward into moreLoginList and binds them through
 * SocialLoginAdapter. A tap resolves the matching ISocialLoginService, keeps it in socialService
 * and passes both to AccountBoundProvider. accessSuccess saves the returned account and finishes
 * login, while onActivityForResult relays activity results to that same stored service.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.SocialLoginAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.AccountBoundProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;

public class MoreLoginFragment extends BasePageDialog {

    private View backView;
    private RecyclerView recyclerView;
    private SocialLoginAdapter adapter;
    /**
     * Assigned in loginWith and read in onActivityForResult, so results reach the service of the
     * most recent tap; it stays null until the first tap.
     */
    private ISocialLoginService socialService;
    ArrayList<SocialLoginBean> loginList,moreLoginList;

    @Override
    public BasePresenter createPresenter() {
        return createMorePresenter();
    }

    public MoreLoginFragment(Context context, ArrayList<SocialLoginBean> loginList) {
        super(context);
        this.loginList = loginList;
    }

    public AccountBoundProvider createMorePresenter() {
        return new AccountBoundProvider("page_004");
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.frag_more_login_title);
        backView = titleView.findViewById(R.id.comm_back);
        recyclerView = findViewById(R.id.frag_more_login_rv);
        ViewCalculateUtil.setViewLayoutParam(recyclerView,226,0,35,35);

    }

    @Override
    protected void initListener() {
        // the first four login types are shown elsewhere; this page lists the rest
        moreLoginList = new ArrayList<>();
        // With 6 entries this copies indexes 4 and 5; with four or fewer it copies nothing and the
        // grid is empty.
        for (int i = 4; i < loginList.size(); i++) {
            moreLoginList.add(loginList.get(i));
        }
        adapter = new SocialLoginAdapter(getContext(), moreLoginList, bean -> loginWith(bean));
        // Exactly one extra entry gets a single column, while zero or two or more use two columns.
        // For example, five entries in total leave one item shown in one column.
        if (moreLoginList.size() == 1) {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 1));
        } else {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
        }
        recyclerView.setAdapter(adapter);
    }

    private void loginWith(SocialLoginBean bean) {
        // The service is looked up by the bean's sociaType and stored before the request goes out,
        // so a later activity result for this login can be routed to it.
        socialService = ServiceFinderProxy.findService(ISocialLoginService.class, bean.sociaType);
        ((AccountBoundProvider) presenter).buildRequest().socialLogin(bean, socialService);
    }

    @Override
    protected void initData() {
        backView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(MoreLoginFragment.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_more_login;
    }

    @Override
    public void accessSuccess(ResponseBean success) {
        // Only a non-null body with a non-null data entity is handled, and anything else is
        // ignored. The account name and login type come from the response, not from the tapped
        // bean.
        if (success.body != null && ((QuickGameBean) success.body).getData() != null) {
            QuickGameBean.DataEntity dataEntity = ((QuickGameBean) success.body).getData();
            DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(),
                    dataEntity.getAccount(), ((QuickGameBean) success.body).loginType);
            DianchuSdk.getInstance().finishLogin();
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Object service = ServiceFinderProxy.revertService(socialService);
        // A result is delivered only when the service returned by ServiceFinderProxy.revertService
        // implements ISocialLifecycle; otherwise it is dropped.
        if (service instanceof ISocialLifecycle) {
            ((ISocialLifecycle) service).onActivityResult(DianchuSdk.getInstance().getCurrentActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public String getPageId() {
        return "page_004";
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }
}
