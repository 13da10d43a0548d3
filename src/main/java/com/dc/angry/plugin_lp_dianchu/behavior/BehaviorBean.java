/*
 * Holds one behavior-log record, which BehaviorTools fills with event, step and trace values and
 * then serializes to JSON. The string fields start as empty strings, so they appear in the output
 * instead of being left out as null.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

import com.dc.angry.utils.common.DeviceUtil;

/**
 * 行为日志
 */
public class BehaviorBean {

    public int singleStep;
    public int totalStep;
    public long traceId;
    public String behaviorEvent = "";
    public String page_id = "";
    public String behavior_id = "";
    public final String platform = "android";
    public String account = "";
    /**
     * Final, and copied from DeviceUtil.appUUId in every constructor, so each record carries the
     * value read at the time it was built.
     */
    public final String launchId;
    public String behaviorType = "";
    public String errorMsg = "";
    public String requestPath = "";
    public String loginAndPayType = "";
    public String behaviorStatus = "";


    public BehaviorBean() {
        this.launchId=DeviceUtil.appUUId;
    }

    public BehaviorBean(String page_id) {
        this.launchId=DeviceUtil.appUUId;
        this.page_id = page_id;
    }

    public BehaviorBean(String behaviorType, String behavior_id) {
        this.launchId=DeviceUtil.appUUId;
        this.behaviorType = behaviorType;
        this.behavior_id = behavior_id;
    }

    public BehaviorBean(String behaviorType, String requestPath, String behavior_id) {
        this.launchId=DeviceUtil.appUUId;
        this.behaviorType = behaviorType;
        this.requestPath = requestPath;
        this.behavior_id = behavior_id;
    }

    /**
     * Parameter order differs from the three-argument constructor: page id, path, type, then
     * behavior id.
     */
    public BehaviorBean(String page_id, String requestPath, String behaviorType, String behavior_id) {
        this.launchId=DeviceUtil.appUUId;
        this.page_id = page_id;
        this.requestPath = requestPath;
        this.behavior_id = behavior_id;
        this.behaviorType = behaviorType;
    }
}
