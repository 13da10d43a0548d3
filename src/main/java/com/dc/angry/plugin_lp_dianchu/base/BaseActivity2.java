/*
 * Abstract activity base that fixes the setup order for subclasses. onCreate sets the layout from
 * getLayoutId, then calls initView, initListener and initData in that order, and every click this
 * activity receives as a listener is forwarded to processClick.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {

    public abstract void initListener();

    public abstract void initData();

    public abstract void initView();

    /**
     * 返回要显示布局的Id
     */
    public abstract int getLayoutId();

    /**
     * 处理点击事件
     */
    public abstract void processClick(View v);

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = this.getLayoutId();
        // The layout has to be set before initView runs, so that subclasses can look up its views
        // there.
        setContentView(layoutId);
        this.initView();
        this.initListener();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
