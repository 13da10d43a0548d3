/*
 * Binds saved game-account records into AccountView rows, each with a delete icon, common-account
 * label, type icon, relative last-login time and one identifying string. A tap on the delete icon
 * goes through onDeleteClick to the listener set by setDeleteListener; with none set, it does
 * nothing. Label texts are format strings fetched through the DianchuSdk singleton.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.comm.CommonAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.widget.AccountView;
import com.dc.angry.utils.common.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountAdapter extends CommonAdapter<GameAccountBean> {
    /**
     * Refers to the list given to the constructor, the same object handed to the base adapter.
     */
    public List<GameAccountBean> accounts;
    private boolean deleteEnabled;
    private OnDeleteListener deleteListener;

    public AccountAdapter(Context context, List<GameAccountBean> list, int layoutId) {
        super(context, list, layoutId);
        this.accounts = list;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(CommonViewHolder holder, GameAccountBean t) {
        AccountView accountView = holder.findView(R.id.account_view);
        // Read once at bind time and captured by the lambda, so a delete tap reports the position
        // the row had when last bound, not where it is now.
        final int p = holder.getLayoutPosition();
        accountView.setIconRes(R.mipmap.sdk_delete);
        accountView.getUpIconView().setOnClickListener(v -> AccountAdapter.this.onDeleteClick(p, t, v));
        accountView.setCommAccountLabel(t.isCommAccount);
        accountView.setLeftIconRes(t.resId);
        // Negative when the stored login time lies in the future; such a record skips the 24-hour
        // branch and prints as MM-dd.
        long t_millis = System.currentTimeMillis() - t.getLast_login_time();
        // 统一展示时间
        if (!DateUtil.year().equals(DateUtil.year(t.getLast_login_time()))) {
            Date date = new Date(t.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            accountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_d), format.format(date)));
        } else if (t_millis >= 0 && t_millis <= 24 * 3600 * 1000) { // 24小时内
            float t_h = ((float) t_millis) / (3600 * 1000);
            if (t_h < 1) { // 分钟
                // 10 * 6 * t_h is minutes: 1,800,000 ms gives t_h 0.5 and shows 30; the int cast
                // truncates.
                accountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_m), String.valueOf(((int) (10 * 6 * t_h)))));
            } else {
                // Whole hours, truncated: 13,200,000 ms (3h40m) gives t_h about 3.67 and shows 3.
                accountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_h), String.valueOf(((int) t_h))));
            }
        } else { // 今年更早
            Date date = new Date(t.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            accountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_d), format.format(date)));
        }
        // uid，电话，账号，username四选其一
        if (!TextUtils.isEmpty(t.getPhoneNum())) {
            accountView.setAccountInfo(t.getPhoneNum());
        } else if (t.getType().equals("1002")) {
            accountView.setAccountInfo(t.getAccount());
        } else if (t.getType().equals("1003")) {
            accountView.setAccountInfo(t.getAccount());
        } else if (t.getType().equals("-2") && DianchuSdk.getInstance().isChineseMainland()) {
            accountView.setAccountInfo(maskUid(t.getUid()));
        } else {
            String user_name = t.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                accountView.setAccountInfo(maskUid(t.getUid()));
            } else {
                accountView.setAccountInfo(user_name);
            }
        }
    }

    private void onDeleteClick(int p, GameAccountBean t, View itemView) {
        if (deleteListener != null) {
            deleteListener.setONDeleteItemClickListener(p, t);
        }
    }

    /**
     * Keeps the last six characters behind a DC prefix, e.g. 1234567890 becomes DC567890; uid
     * needs at least six characters or substring throws.
     */
    private String maskUid(String uid) {
        return "DC" + uid.substring(uid.length() - 6);
    }

    public interface OnDeleteListener {
        void setONDeleteItemClickListener(int position, GameAccountBean gameAccountBean);
    }
}
