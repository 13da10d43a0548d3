/*
 * Binds social-login entries into clickable rows of icon and text, sized through
 * ViewCalculateUtil, and hands the tapped entry to the callback supplied at construction.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.CommonAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

public class SocialLoginAdapter extends CommonAdapter<SocialLoginBean> {
    private final Action1<SocialLoginBean> callback;

    public SocialLoginAdapter(Context context, List<SocialLoginBean> list, Action1<SocialLoginBean> callback) {
        // Uses item_social_login_view as the row layout; convert looks up item_social_cl,
        // item_social_iv and item_social_tv, so a layout passed to the other constructor is
        // expected to carry those ids.
        this(context, list, R.layout.item_social_login_view, callback);
    }

    public SocialLoginAdapter(Context context, List<SocialLoginBean> list, int layoutId, Action1<SocialLoginBean> callback) {
        super(context, list, layoutId);
        this.callback = callback;
    }

    @Override
    public void convert(CommonViewHolder holder, SocialLoginBean t) {
        View itemLayout = holder.findView(R.id.item_social_cl);
        ViewCalculateUtil.setViewGroupLayoutParam(itemLayout, 255, 50);
        ImageView iconIv = holder.findView(R.id.item_social_iv);
        iconIv.setImageResource(t.sociaIconRes);
        ViewCalculateUtil.setViewLayoutParam(iconIv, 27, 0, 0, 12, 0);
        TextView nameTv = holder.findView(R.id.item_social_tv);
        ViewCalculateUtil.setViewLayoutParam(nameTv, 0, 0, 30, 0);
        ViewCalculateUtil.setViewPadding(nameTv, 0, 0, 0, 12);
        // The language is read from LocaleUtils on each bind, so Thai gets the smaller size only
        // on rows bound after a language change.
        if ("th".equals(LocaleUtils.getLanguage())) {
            ViewCalculateUtil.setTextSize(nameTv, 16);
        } else {
            ViewCalculateUtil.setTextSize(nameTv, 18);
        }
        // The text line shows the entry's email field.
        nameTv.setText(t.email);
        // A new listener is made on each bind and captures the bean bound at that moment, so the
        // callback receives exactly that entry.
        itemLayout.setOnClickListener(new ThrottledClickListener(null, null) {
            @Override
            public void onViewClick(View itemView) {
                callback.call(t);
            }
        });
    }

}
