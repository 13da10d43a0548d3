/*
 * Binds purchase orders into list rows that carry both a landscape and a portrait layout, showing
 * only the one matching the stored orientation and sizing its views through ViewCalculateUtil.
 * Each branch hands its own price, id and time views to fillOrderViews, which sets text sizes and
 * writes the price, order id and formatted creation time. A row's button reports its current
 * position and order to the listener set via setConsumptionListener, and does nothing when none is
 * set.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.comm.CommonAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends CommonAdapter<OrderInfo> {
    /**
     * Compared against the Configuration constants in convert; any value other than landscape or
     * portrait leaves both layouts unsized and unfilled, though the button still gets its size and
     * listener.
     */
    private int orientation;
    private OnConsumptionListener consumptionListener;

    public OrderAdapter(Context context, List<OrderInfo> list, int layoutId, int orientation) {
        super(context, list, layoutId);
        this.orientation = orientation;
    }

    @Override
    public void convert(CommonViewHolder holder, OrderInfo orderInfo) {
        View view = holder.itemView;
        TextView btnTv = holder.findView(R.id.item_order_btn);
        ViewCalculateUtil.setTextSize(btnTv, 25);
        btnTv.setOnClickListener(v -> OrderAdapter.this.onConsumptionClick(holder, orderInfo, v));

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            holder.setVisible(R.id.frag_order_landscape, true);
            holder.setVisible(R.id.frag_order_portrait, false);
            ViewCalculateUtil.setViewGroupLayoutParam(view, -1, 134);
            TextView priceTv = holder.findView(R.id.item_order_price);
            ViewCalculateUtil.setViewLayoutParam(priceTv, 0, 0, 47, 0);
            TextView no1 = holder.findView(R.id.item_order_id);
            ViewCalculateUtil.setViewLayoutParam(no1, 0, 0, 292, 0);
            TextView no2 = holder.findView(R.id.item_order_id1);
            ViewCalculateUtil.setViewLayoutParam(no2, 0, 0, 0, 0);
            TextView time = holder.findView(R.id.item_order_time);
            ViewCalculateUtil.setViewLayoutParam(time, 15, 0, 292, 0);
            ViewCalculateUtil.setViewLayoutParam(btnTv, 196, 56, 0, 0, 0, 55);
            fillOrderViews(priceTv, no1, no2, time, orderInfo);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.setVisible(R.id.frag_order_landscape, false);
            holder.setVisible(R.id.frag_order_portrait, true);
            ViewCalculateUtil.setViewGroupLayoutParam(view, -1, 196);
            TextView priceTv = holder.findView(R.id.item_order_price_p);
            ViewCalculateUtil.setViewLayoutParam(priceTv, 30, 0, 44, 0);
            TextView no3 = holder.findView(R.id.item_order_id_p);
            ViewCalculateUtil.setViewLayoutParam(no3, 20, 0, 44, 0);
            // Unlike the other views in this branch, this id view keeps whatever layout parameters
            // it already has.
            TextView no4 = holder.findView(R.id.item_order_id_p1);
            TextView time = holder.findView(R.id.item_order_time_p);
            ViewCalculateUtil.setViewLayoutParam(time, 6, 0, 44, 0);
            ViewCalculateUtil.setViewLayoutParam(btnTv, 196, 56, 0, 0, 0, 26);
            fillOrderViews(priceTv, no3, no4, time, orderInfo);
        }
    }

    private void onConsumptionClick(CommonViewHolder holder, OrderInfo p, View view) {
        if (consumptionListener != null) {
            // The position is read when the button is tapped rather than captured at bind time, so
            // it reflects moves since the row was bound.
            consumptionListener.onConsumptionOrder(holder.getLayoutPosition(), p);
        }
    }

    /**
     * The first id view only gets its text size here; the order id text goes into the second one.
     */
    private void fillOrderViews(TextView priceTv, TextView no1, TextView no2, TextView time, OrderInfo orderInfo) {
        ViewCalculateUtil.setTextSize(priceTv, 31);
        ViewCalculateUtil.setTextSize(no1, 25);
        ViewCalculateUtil.setTextSize(no2, 25);
        ViewCalculateUtil.setTextSize(time, 25);
        priceTv.setText(orderInfo.getPrice());
        no2.setText(orderInfo.getOrder_id());
        // Creation time is in seconds; the long literal keeps the product in long arithmetic, e.g.
        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
        Date date = new Date(orderInfo.getCreate_order_time() * 1000L);
        // "HH" is the 0–23 hour, so 15:04 prints as 15:04.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        time.setText(String.format(mContext.getString(R.string.sdk_pay_order_time), format.format(date)));
    }


    /**
     * Only read in convert, so a new orientation applies to rows bound after the change.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setConsumptionListener(OnConsumptionListener consumptionListener) {
        this.consumptionListener = consumptionListener;
    }

    public interface OnConsumptionListener {
        void onConsumptionOrder(int position, OrderInfo orderInfo);

    }
}
