/*
 * Lays out a user-center header made of a status-bar spacer sized to the system bar height, a back
 * icon and a title text. The constructor reads the title resource from the attributes before init
 * sizes the views. The setters then change the title, the back-icon visibility and whether the
 * spacer takes space.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class UsercenterTitleView extends ConstraintLayout {

    private ImageView leftIconView;
    private TextView titleTextView;
    private View statusBarView;
    private boolean leftIconVisible;
    private int titleRes;
    private boolean titleBarFlag;

    public UsercenterTitleView(Context context) {
        this(context, null);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UsercenterTitleView);
        leftIconVisible = a.getBoolean(R.styleable.UsercenterTitleView_left_icon_visibility, true);
        titleRes = a.getResourceId(R.styleable.UsercenterTitleView_title_text, 0);
        a.recycle();

        init();
    }

    private void init() {
        leftIconView = (ImageView) findViewById(R.id.view_back);
        ViewCalculateUtil.setViewLayoutParam(leftIconView,
                80,
                59,
                0,
                0,
                14,
                0);
        ViewCalculateUtil.setViewPadding(leftIconView, 0, 0, 20, 40);
        statusBarView = findViewById(R.id.view_status);
        int systemBarHeight = UIUtils.getUIUtils().getSystemBarHeight(getContext());
        // The spacer's height is the system bar height reported by UIUtils.
        ViewCalculateUtil.setViewGroupLayoutParam(statusBarView, -1, systemBarHeight);
        titleTextView = (TextView) findViewById(R.id.view_title);
        // An id of 0 means no title attribute was given, so the text is left as the layout set it.
        if (titleRes != 0) {
            titleTextView.setText(DianchuSdk.getInstance().getString(titleRes));
        }
        ViewCalculateUtil.setTextSize(titleTextView, 38);
        ViewCalculateUtil.setViewGroupLayoutParam(titleTextView, -1, 80);
    }

    public void setLeftIconIsVisibility(boolean visibility) {
        // INVISIBLE keeps the icon's space in the layout, while GONE would not.
        leftIconView.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setTitle(int titleRes) {
        setTitle(DianchuSdk.getInstance().getString(titleRes));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setStatusBarVisible(boolean titleBarVisible) {
        // GONE takes the spacer out of the layout entirely, unlike INVISIBLE.
        if (titleBarVisible) {
            statusBarView.setVisibility(VISIBLE);
        } else {
            statusBarView.setVisibility(GONE);
        }
    }

    public TextView getTitleView() {
        // Returns the title TextView itself, so callers can change it beyond the text.
        return titleTextView;
    }
}
