/*
 * Builds a dialog title bar from styled attributes: a back arrow, a title shown either as text or
 * as an image, and a close icon on the right. The constructor reads the attributes, then init
 * sizes the child views and applies their visibility. The setters change visibility or text
 * afterwards.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class TitleView extends LinearLayout {

    private TextView titleTextView;
    private boolean rightIconIsShow;
    private ImageView rightIconView;
    private ImageView leftIconView;
    private View backContainer;
    private View deleteContainer;
    private boolean leftIconVisible;
    private int iconSize;
    private int titleRes;
    private boolean titleIconVisible;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_title_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleRes = a.getResourceId(R.styleable.TitleView_title_string, 0);
        leftIconVisible = a.getBoolean(R.styleable.TitleView_left_icon_visibility, false);
        rightIconIsShow = a.getBoolean(R.styleable.TitleView_right_icon_visibility, false);
        titleIconVisible = a.getBoolean(R.styleable.TitleView_title_icon_visibility, false);
        iconSize = a.getInteger(R.styleable.TitleView_title_icon_type, 0);
        a.recycle();

        init();
    }

    private void init() {
        leftIconView = (ImageView) findViewById(R.id.title_back_iv);
        ViewCalculateUtil.setViewLayoutParam(leftIconView,
                12,
                19,
                30,
                0,
                18,
                0);
        backContainer = findViewById(R.id.comm_back);
        ViewCalculateUtil.setViewGroupLayoutParam(backContainer, 48, 48);
        rightIconView = (ImageView) findViewById(R.id.title_delete_iv);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        ViewCalculateUtil.setTextSize(titleTextView, 34);
        ImageView iconIv = (ImageView) findViewById(R.id.title_icon_iv);
        // The back arrow goes INVISIBLE rather than GONE, so it keeps its space, while the right
        // icon is removed with GONE.
        leftIconView.setVisibility(leftIconVisible ? VISIBLE : INVISIBLE);
        rightIconView.setVisibility(rightIconIsShow ? VISIBLE : GONE);
        // When the image title is on, the text title is hidden and the image takes its place.
        if (titleIconVisible) {
            titleTextView.setVisibility(GONE);
        }
        ViewCalculateUtil.setViewLayoutParam(rightIconView,
                18, 20, 0, 0, 0, 22);
        deleteContainer = findViewById(R.id.comm_delete);
        ViewCalculateUtil.setViewGroupLayoutParam(deleteContainer, 62, 40);

        iconIv.setVisibility(titleIconVisible ? VISIBLE : GONE);
        // A resource id of 0 means no title attribute was given, so the layout's own text stays.
        if (titleRes > 0) {
            titleTextView.setText(titleRes);
        }
        // title_icon_type 0, the default, picks the smaller image size; any other value picks the
        // larger one.
        if (iconSize == 0) {
            ViewCalculateUtil.setViewLayoutParam(iconIv, 230, 74, 47, 0, 0, 0);
        } else {
            ViewCalculateUtil.setViewLayoutParam(iconIv, 270, 86, 41, 0, 0, 0);
        }
    }

    public void setLeftIconIsVisibility(boolean visibility) {
        leftIconView.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setRightIconIsVisibility(boolean visibility) {
        rightIconView.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setTitle(int titleRes) {
        // Resolves the id through DianchuSdk, then sets the result as plain text.
        setTitle(DianchuSdk.getInstance().getString(titleRes));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
