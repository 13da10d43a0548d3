/*
 * Item click listener that ignores item clicks arriving within an interval, 300 ms by default, of
 * the previous one and passes the rest to onItemClick; long clicks are always reported as not
 * handled. Unlike ThrottledClickListener, the timestamp belongs to each instance, so separate
 * listeners throttle independently.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.view.View;
import android.view.ViewGroup;

public abstract class ThrottledItemClickListener<T> implements ItemClickListener<T> {
    private long lastClickTime = -1;
    //配置了时间的间隔参数
    private long throttleInterval = 300;


    public ThrottledItemClickListener() {
    }

    public ThrottledItemClickListener(long intervalMillis) {
        throttleInterval = intervalMillis;
    }


    private boolean shouldHandleClick() {
        boolean shouldClick;
        if (-1 != lastClickTime) {
            long now = System.currentTimeMillis();
            // Rejected clicks also reset the timestamp; with 300 ms, clicks at 1000, 1250 and 1500
            // give accept, reject, reject.
            if (throttleInterval > now - lastClickTime) {
                shouldClick = false;
                lastClickTime = now; // 记录最后的点击时间
            } else {
                shouldClick = true;
                lastClickTime = now; // 记录最后的点击时间
            }
        } else {
            lastClickTime = System.currentTimeMillis(); // 记录最后的点击时间
            shouldClick = true;
        }
        return shouldClick;
    }

    /**
     * 也可以用这个方法来设置间隔参数
     */
    public void setThrottleInterval(long throttleInterval) {
        this.throttleInterval = throttleInterval;
    }

    protected abstract void onItemClick(ViewGroup parent, View view, T model, int position);

    protected boolean checkClickable() {
        return true;
    }

    @Override
    public void performItemClick(ViewGroup parent, View view, T model, int position) {
        // The timestamp is updated before checkClickable is asked, so a click refused by
        // checkClickable still starts a new interval.
        if (shouldHandleClick() && checkClickable()) {
            onItemClick(parent, view, model, position);
        }
    }

    @Override
    public boolean performItemLongClick(ViewGroup parent, View view, T model, int position) {
        return false;
    }
}
