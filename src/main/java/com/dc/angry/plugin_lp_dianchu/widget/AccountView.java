/*
 * Builds one account row from the item_check_account layout: the constructor inflates it into this
 * FrameLayout, then init looks up each child, sizes it through ViewCalculateUtil and keeps it in a
 * field. Callers fill the row afterwards through the setters, which write straight into those
 * cached children. So every setter needs init to have run first, and all three constructors ensure
 * this by chaining to the last one.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class AccountView extends FrameLayout {
    private ImageView upIconView, timeIconView, leftIconView;
    private ConstraintLayout contentLayout;
    private TextView phoneText, timeText, labelText, label;

    public AccountView(Context context) {
        this(context, null);
    }

    public AccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls in init can reach them.
        LayoutInflater.from(context).inflate(R.layout.item_check_account, this);
        init();
    }

    private void init() {
        contentLayout = findViewById(R.id.item_check_account_content);
        ViewCalculateUtil.setViewGroupLayoutParam(this.contentLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, 101);


        leftIconView = findViewById(R.id.item_check_account_icon);
        ViewCalculateUtil.setViewLayoutParam(leftIconView, 38, 38, 0, 0, 33, 0);


        phoneText = findViewById(R.id.item_check_account_phone);
        ViewCalculateUtil.setTextSize(phoneText, 32);
        ViewCalculateUtil.setViewLayoutParam(phoneText, 10, 0, 37, 60);


        timeIconView = findViewById(R.id.item_check_account_time_icon);
        ViewCalculateUtil.setViewLayoutParam(timeIconView, 19, 0, 15, 37, 0);


        timeText = findViewById(R.id.item_check_account_time_tv);
        ViewCalculateUtil.setTextSize(timeText, 24);
        ViewCalculateUtil.setViewLayoutParam(timeText, 0, 0, 6, 0);


        upIconView = findViewById(R.id.item_check_account_upiv);
        ViewCalculateUtil.setViewLayoutParam(upIconView, 36, 37, 0, 0, 0, 34);
        ViewCalculateUtil.setViewPadding(upIconView, 10);


        labelText = findViewById(R.id.item_check_account_labeltv);
        ViewCalculateUtil.setTextSize(labelText, 22);
        ViewCalculateUtil.setViewLayoutParam(labelText, 0, 0, 0, 0);

        // measure the label's initial text to size the label background
        Rect rect = new Rect();
        // The bounds come from the text the layout gives labelText, read before the next line
        // replaces it with the sdk_common string, so the label width follows that layout text.
        String s = labelText.getText().toString();
        labelText.getPaint().getTextBounds(s, 0, s.length(), rect);

        labelText.setText(DianchuSdk.getInstance().getString(R.string.sdk_common));

        label = findViewById(R.id.item_check_account_label);
        int width = 64;
        // A zero-width measurement, such as empty layout text, falls back to 64; otherwise 20 is
        // added, so text 80 wide gives a width of 100.
        if (rect.width() > 0) {
            width = 20 + rect.width();
        }
        ViewCalculateUtil.setViewLayoutParam(label, width, 25, 6, 0, 0, 0);
    }

    public void setIconRes(int res) {
        upIconView.setImageResource(res);
    }

    public void setAccountInfo(String account) {
        // Null or empty account text is ignored and the phone field keeps its previous value.
        if (!TextUtils.isEmpty(account)) {
            phoneText.setText(account);
        }
    }

    public void setAccountInfo(int resId) {
        phoneText.setText(resId);
    }

    public void setTimeStr(String time) {
        // Null or empty time text is ignored, so the field keeps whatever it showed before.
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
        }
    }

    public View getUpIconView() {
        return upIconView;
    }

    public void setCommAccountLabel(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden label also gives up its space; the background
        // view and its text are switched together.
        label.setVisibility(visibility ? VISIBLE : GONE);
        labelText.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setLeftIconRes(int res) {
        leftIconView.setImageResource(res);
    }
}
