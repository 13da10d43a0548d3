/*
 * Holds the data object of the play-permission response, mapped by fastjson from can_still_play,
 * online_time and left_time; the manager publishes the two times and uses the flag to keep polling
 * or show the time-out dialog.
 */
package com.dc.plugin_extra_antiaddiction.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
* 防沉迷实体类
 */
public class AddictionBean {
    @JSONField(name = "can_still_play")
    private boolean isCanplay;
    @JSONField(name = "online_time")
    private int onlineTime;
    @JSONField(name = "left_time")
    private int leftTime;

    public boolean isCanplay() {
        return isCanplay;
    }

    public void setCanplay(boolean canplay) {
        isCanplay = canplay;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
