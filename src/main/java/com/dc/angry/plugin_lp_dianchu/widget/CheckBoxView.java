/*
 * An image-based checkbox that starts checked with the sdk_check_select image and flips between
 * that image and sdk_rounded_corner on each click, notifying a CheckListener after every flip.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dc.angry.plugin_lp_dianchu.R;

public class CheckBoxView extends AppCompatImageView implements View.OnClickListener {
    private boolean isSelect;
    private CheckListener checkListener;

    public CheckBoxView(Context context) {
        super(context);
        init();
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.mipmap.sdk_check_select);
        isSelect = true;
        this.setOnClickListener(this);
    }

    public boolean getCheckStatus() {
        return isSelect;
    }

    public void setCheckStatus(boolean isSelect) {
        // The flag is set to the opposite of the wanted value so toggle flips it back and applies
        // the matching image; this also notifies the listener.
        this.isSelect = !isSelect;
        toggle();
    }

    public void setEnable(boolean enable) {
        this.setClickable(enable);
        // Only clickability and the image change here; isSelect keeps its value, so the image can
        // differ from getCheckStatus until the next toggle.
        if (enable) {
            setBackgroundResource(R.mipmap.sdk_rounded_corner);
        } else {
            setBackgroundResource(R.mipmap.sdk_check_select);
        }
    }

    public void toggle() {
        // The image is chosen from the old value before the flip, so true becomes false with
        // sdk_rounded_corner.
        if (isSelect) {
            setBackgroundResource(R.mipmap.sdk_rounded_corner);
        } else {
            setBackgroundResource(R.mipmap.sdk_check_select);
        }
        isSelect = !isSelect;

        if (checkListener != null) {
            checkListener.onCheckChanged(this);
        }
    }

    public void setOnCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public interface CheckListener {
        void onCheckChanged(CheckBoxView checkBox);
    }
}
