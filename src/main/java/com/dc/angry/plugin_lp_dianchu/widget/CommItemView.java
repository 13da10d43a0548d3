/*
 * A settings-style row inflated from comm_item_view: a left icon and label, a right text and an
 * optional right icon. The constructor reads the left icon, left text and right-icon visibility
 * from XML attributes, falling back to the class defaults and to hidden. Then init applies them to
 * the looked-up children and sizes each through ViewCalculateUtil. The right text can later be
 * restyled either as plain or highlighted text or as a small badge.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class CommItemView extends LinearLayout {


    private int leftIconRes, leftTextRes;
    private ImageView leftIconView, rightIconView;
    private TextView leftText, rightText;
    private boolean rightIconIsShow;

    public static final int defaultLeftIcon = R.mipmap.sdk_location;
    public static final int defaultLeftText = R.string.default_text;


    public CommItemView(Context context) {
        this(context, null);
    }

    public CommItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.comm_item_view, this);

        // With null attrs, as from the one-argument constructor, every read returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommItemView);
        leftIconRes = typedArray.getResourceId(R.styleable.CommItemView_left_icon, defaultLeftIcon);
        leftTextRes = typedArray.getResourceId(R.styleable.CommItemView_left_text, defaultLeftText);
        int rightIconVis = R.styleable.CommItemView_right_icon_visibility;
        rightIconIsShow = typedArray.getBoolean(rightIconVis, false);
        // The values are copied into fields before recycling, since init runs after the TypedArray
        // is released.
        typedArray.recycle();
        init();
    }

    private void init() {
        leftIconView = findViewById(R.id.comm_item_left_icon);
        leftIconView.setImageResource(leftIconRes);
        ViewCalculateUtil.setViewLayoutParam(leftIconView, 32, 40, 0, 0, 56, 0);


        leftText = findViewById(R.id.comm_item_left_tv);
        leftText.setText(leftTextRes);
        ViewCalculateUtil.setTextSize(leftText, 30);
        ViewCalculateUtil.setViewLayoutParam(leftText, 0, 0, 41, 0);

        rightText = findViewById(R.id.comm_item_right_tv);
        ViewCalculateUtil.setTextSize(rightText, 24);
        ViewCalculateUtil.setViewLayoutParam(rightText, 0, 0, 0, 50);

        rightIconView = findViewById(R.id.comm_item_right_icon_iv);
        rightIconView.setVisibility(rightIconIsShow ? VISIBLE : GONE);
        ViewCalculateUtil.setViewLayoutParam(rightIconView, 12, 19, 0, 0, 0, 50);
    }


    public void setRighText(int id) {
        rightText.setText(id);
    }
    public void setRighText(String  text){
        rightText.setText(text);
    }
    /**
     * Resets everything setPointText changes (color, background, size and layout) so the row can
     * switch back from badge style; isHighlight picks color_F36872 over color_383838.
     */
    public void setRightTextHighlight(String text, boolean isHighlight) {
        rightText.setText(text);
        rightText.setTextColor(getContext().getResources().getColor(isHighlight ? R.color.color_F36872 : R.color.color_383838));
        rightText.setBackground(null);
        ViewCalculateUtil.setTextSize(rightText, 30);
        ViewCalculateUtil.setViewGroupLayoutParam(rightText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPointText(String text) {
        rightText.setText(text);
        rightText.setTextColor(getContext().getResources().getColor(R.color.white));
        // Badge style: white text on the sdk_point image, with a single-value layout call that
        // differs from the wrap-content sizing of setRightTextHighlight.
        rightText.setBackgroundResource(R.mipmap.sdk_point);
        ViewCalculateUtil.setTextSize(rightText, 24);
        ViewCalculateUtil.setViewLayoutParam(rightText, 33);
    }

    public void setRightIconIsShow(boolean isShow) {
        // GONE frees the icon's space in the row.
        rightIconView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLeftIconRes(int res) {
        leftIconView.setImageResource(res);
    }

    public void setLeftTextRes(int res) {
        leftText.setText(res);
    }
    public void setLeftText(String text) {
        leftText.setText(text);
    }


}
