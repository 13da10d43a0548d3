/*
 * Stand-in for the customer-service chat SDK, which no registry serves: what a chat is opened
 * with. It travels to the chat screen in the Intent, and toString gives the lines the screen shows.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Information implements Serializable {
    private String appKey = "";
    private int serviceMode;
    private String partnerId = "";
    private String userNick = "";
    private String userLabel = "";
    private String robotAlias = "";
    private String locale;
    private String isVip = "0";
    private String vipLevel = "";
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private boolean showLeftBackPop;
    private boolean showSatisfaction;
    private boolean hideRobotEvaluationLabels;
    private boolean hideManualEvaluationLabels;

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setService_mode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setPartnerid(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUser_nick(String userNick) {
        this.userNick = userNick;
    }

    public void setUser_label(String userLabel) {
        this.userLabel = userLabel;
    }

    public void setRobot_alias(String robotAlias) {
        this.robotAlias = robotAlias;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /** Null until set; the chat then speaks the language given to the SDK. */
    public String getLocale() {
        return locale;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setVip_level(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setParams(Map<String, String> params) {
        this.params.clear();
        this.params.putAll(params);
    }

    public void setShowLeftBackPop(boolean showLeftBackPop) {
        this.showLeftBackPop = showLeftBackPop;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }

    public void setHideRototEvaluationLabels(boolean hide) {
        this.hideRobotEvaluationLabels = hide;
    }

    public void setHideManualEvaluationLabels(boolean hide) {
        this.hideManualEvaluationLabels = hide;
    }

    @Override
    public String toString() {
        StringBuilder lines = new StringBuilder()
                .append("app key: ").append(appKey)
                .append("\nservice mode: ").append(serviceMode)
                .append("\npartner id: ").append(partnerId)
                .append("\nnick: ").append(userNick)
                .append("\nlabel: ").append(userLabel)
                .append("\nrobot alias: ").append(robotAlias)
                .append("\nvip: ").append(isVip).append(' ').append(vipLevel)
                .append("\nback closes the chat: ").append(showLeftBackPop)
                .append("\nsatisfaction: ").append(showSatisfaction)
                .append(hideRobotEvaluationLabels ? ", no robot labels" : "")
                .append(hideManualEvaluationLabels ? ", no staff labels" : "");
        for (Map.Entry<String, String> param : params.entrySet()) {
            lines.append('\n').append(param.getKey()).append(": ").append(param.getValue());
        }
        return lines.toString();
    }
}
