package com.dc.angry.plugin_lp_dianchu.bean;

/**
 * 账户资料 rv_bean
 */
public class UsercenterRvBean {

    public int iconRes;
    public String title;
    public String rightText;
    public String clickType;
    public int height;
    /**
     * Rows are clickable and shown unless switched off; every other flag starts false.
     */
    public boolean itemIsClickable = true; // rv item 是否可点击
    public boolean isVisbility = true; // rv item 是否显示
    public boolean rightIconIsShow;// 右侧图标是否显示
    public boolean isBindSocialFrag; // 是否是 账号管理 - 社交账号绑定 界面
    public boolean isShowRedPoint; // 是否显示 红点 info
}
