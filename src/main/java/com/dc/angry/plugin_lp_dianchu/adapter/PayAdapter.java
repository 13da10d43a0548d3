/*
 * Binds payment methods into rows of icon, name and selection mark, sizing the icon, mark and name
 * with ViewCalculateUtil according to the stored orientation.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.PayItemBean;
import com.dc.angry.plugin_lp_dianchu.comm.CommonAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

public class PayAdapter extends CommonAdapter<PayItemBean> {
    /**
     * Starts at 0, which is not ORIENTATION_LANDSCAPE, so rows use the portrait sizes until
     * setOrientation says otherwise.
     */
    private int orientation;

    public PayAdapter(Context context, List<PayItemBean> list) {
        super(context, list, R.layout.item_pay);
    }

    @Override
    public void convert(CommonViewHolder holder, PayItemBean t) {
        TextView name = holder.findView(R.id.item_pay_name);
        ImageView icon = holder.findView(R.id.item_pay_icon);
        ImageView select = holder.findView(R.id.item_pay_select);
        // 设置字体大小
        ViewCalculateUtil.setTextSize(name, 28);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewLayoutParam(icon, 38, 19, 19, 0, 0);
            ViewCalculateUtil.setViewLayoutParam(select, 30);
            ViewCalculateUtil.setViewLayoutParam(name, 0, 0, 19, 0);
        } else {
            ViewCalculateUtil.setViewLayoutParam(icon, 51, 19, 19, 0, 0);
            ViewCalculateUtil.setViewLayoutParam(select, 40);
            ViewCalculateUtil.setViewLayoutParam(name, 0, 0, 26, 0);
        }
        // 设置数据
        icon.setImageResource(t.getIconRes());
        // The mark follows each item's isSelect flag on every bind, so a changed selection shows
        // once the row is rebound.
        select.setImageResource(t.isSelect() ? R.mipmap.sdk_pay_select : R.mipmap.sdk_pay_select_defalut);
        name.setText(t.getPayName());
    }

    /**
     * Affects only rows bound after the call, since convert reads the field on each bind.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
