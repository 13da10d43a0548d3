/*
 * Binds one UsercenterRvBean to its CommItemView each time the list shows a row. The orientation
 * is fixed at construction, so after a rotation a new adapter is needed before the row width
 * changes.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.content.res.Configuration;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.comm.CommonAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.widget.CommItemView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

/**
 * The user center's rows (and the social-binding rows): icon, title, the state on the right (or
 * a red count) and the arrow. A row half as wide in landscape, where the list has two columns.
 */
public class UsercenterAdapter extends CommonAdapter<UsercenterRvBean> {
    private final int orientation;

    public UsercenterAdapter(Context context, List<UsercenterRvBean> data, int layoutResId, int orientation) {
        super(context, data, layoutResId);
        this.orientation = orientation;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, UsercenterRvBean model) {
        CommItemView item = viewHolder.findView(R.id.item_usercenter_view);
        // Every orientation other than landscape, undefined included, gets a width of 680.
        int width = orientation == Configuration.ORIENTATION_LANDSCAPE ? 540 : 680;
        // A height of 0 or less falls back to 88. Example: model.height 120 keeps 120, while 0
        // gives 88.
        ViewCalculateUtil.setViewGroupLayoutParam(item, width, model.height > 0 ? model.height : 88);
        item.setLeftIconRes(model.iconRes);
        item.setLeftText(model.title);
        // With the red point shown, rightText appears as its count and setRightTextHighlight is
        // not called.
        if (model.isShowRedPoint) {
            item.setPointText(model.rightText);
        } else {
            item.setRightTextHighlight(model.rightText, false);
        }
        item.setRightIconIsShow(model.rightIconIsShow);
    }
}
