package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;

// 账号选择器的监听器
public interface AccountSelectListener {
    // 账号类型发生变化
    void onAccountTypeChanged(int type);

    // 已选择了某个账号
    void onAccountSelected(GameAccountBean bean);
}
