/*
 * Click listener that drops clicks arriving too soon after the previous one; for each accepted
 * click it logs a behavior event when a tag is set, then calls the subclass's onViewClick. The
 * last-click time is static and so shared by every instance: a click on one throttled view can
 * block a click on another within the receiving listener's interval.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;

/**
 * 可以控制每次点击至少要间隔一定时间触发，
 * 另外可以控制是否对点击产生行为
 *
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    //配置了时间的间隔参数
    private long throttleInterval;
    /**
     * -1 marks that no click has been seen yet, so the very first click always passes.
     */
    private static long lastClickTime = -1;
    //上报点击的数据
    private final String behaviorTag;
    private final String behaviorParam;

    @Override
    public void onClick(View v) {
        // shouldHandleClick runs first and updates the timestamp even when checkClickable then
        // returns false.
        if (shouldHandleClick() && checkClickable()) {
            if (!TextUtils.isEmpty(behaviorTag)) {
                BehaviorTools.logClick(behaviorTag, behaviorParam);
            }
            onViewClick(v);
        }
    }

    public ThrottledClickListener(String behaviorTag, String behaviorParam) {
        // The default interval is 300 ms.
        this(behaviorTag, behaviorParam, 300);
    }

    public ThrottledClickListener(String behaviorTag, String behaviorParam, long
            intervalMillis) {
        this.behaviorTag = behaviorTag;
        this.behaviorParam = behaviorParam;
        throttleInterval = intervalMillis;
    }

    private boolean shouldHandleClick() {
        boolean shouldClick;
        if (-1 != lastClickTime) {
            long now = System.currentTimeMillis();
            // Rejected clicks also move the timestamp, so steady tapping keeps extending the
            // block. Example with 300 ms: clicks at 1000, 1200, 1450 and 1800 give accept, reject,
            // reject, accept.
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

    public abstract void onViewClick(View v);

    protected boolean checkClickable() {
        return true;
    }
}
