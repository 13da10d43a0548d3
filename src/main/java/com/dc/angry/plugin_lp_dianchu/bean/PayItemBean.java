/*
 * Carries one payment option for display: an icon resource id, a name and a selected flag, all set
 * in the constructor and changeable through the setters.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

public class PayItemBean {

    private int iconRes;// 图标
    private String payName;// 支付方式名称
    private boolean isSelect;// 是否选中

    public PayItemBean(int iconRes, String payName, boolean isSelect) {
        this.iconRes = iconRes;
        this.payName = payName;
        this.isSelect = isSelect;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this item's flag; keeping a single item selected across a list of options is up
     * to the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
