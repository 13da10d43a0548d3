/*
 * Shows an empty dialog with the MyDialog style and the dialog_transparent layout. It sets up no
 * views, data or listeners, skips the focus check and does not intercept the back key.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;

/**
 * 透明对话框
 */
public class TransparentDialog extends BaseDialog {

    public TransparentDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_transparent;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean needsFocusCheck() {
        return false;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
