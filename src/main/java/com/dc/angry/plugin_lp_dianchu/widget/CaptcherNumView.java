/*
 * A six-digit code input drawn as six cells, each an underline with a digit on top, while typing
 * goes to a transparent EditText stretched over them. Every text change redraws all cells from the
 * full text and, once six digits are present, passes the code to the registered CaptchaListener.
 * The cell views are kept in two parallel lists indexed by position; they are cleared on detach
 * and rebuilt from the container's children on the next change. The typed text is saved with the
 * view state and written back on restore.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.EditerIconBean;
import com.dc.angry.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CaptcherNumView extends FrameLayout implements TextWatcher {
    private EditText editText;
    /**
     * Parallel lists: index i in lineViews and numTextViews belongs to cell i, in the order the
     * cells sit in numContainer.
     */
    private List<View> lineViews = new ArrayList<>();
    private List<TextView> numTextViews = new ArrayList<>();
    private CaptchaListener captchaListener;
    private LinearLayout numContainer;

    public CaptcherNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CaptcherNumView(Context context) {
        this(context, null);
    }

    public CaptcherNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        numContainer = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        numContainer.setGravity(Gravity.CENTER);
        numContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(numContainer, layoutParams);

        // Each cell is a FrameLayout whose child 0 is the underline and child 1 is the digit text;
        // ensureCells relies on that order.
        for (int i =0;i<6;i++){
            FrameLayout linearLayout = new FrameLayout(getContext());
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-2, -2);
            ll.leftMargin = UIUtils.getUIUtils().getWidth(26);
            numContainer.addView(linearLayout, ll);


            View lineView = new View(getContext());
            lineView.setBackgroundColor(getContext().getResources().getColor(R.color.color_B6B6B6));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UIUtils.getUIUtils().getWidth(58), UIUtils.getUIUtils().getHeight(6));
            lp.gravity = Gravity.CENTER;
            linearLayout.addView(lineView, lp);
            lineViews.add(lineView);


            TextView textView = new TextView(getContext());
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken in raw pixels from
            // UIUtils.
            textView.setTextSize(0,UIUtils.getUIUtils().getWidth(75));
            textView.setTextColor(getContext().getResources().getColor(R.color.color_6D6D6E));

            linearLayout.addView(textView, textParams);
            numTextViews.add(textView);
        }


        // invisible input field covering the digit cells
        editText = new EditText(getContext());
        editText.setAlpha(0);
        // The length filter caps input at six characters, which keeps every index in onTextChanged
        // within the six cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        FrameLayout.LayoutParams editLp = new FrameLayout.LayoutParams(-1, -1);
        addView(editText,editLp);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(this);
        editText.setLongClickable(false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lists emptied by onDetachedFromWindow are refilled first, so a view that is attached
        // again still finds its cells.
        ensureCells();
        // All cells are reset before the current text is laid in, so deleted digits disappear;
        // with "123" cells 0 to 2 show digits with hidden underlines and cells 3 to 5 show only
        // underlines.
        for (int i = 0; i < 6; i++) {
            lineViews.get(i).setVisibility(VISIBLE);
            numTextViews.get(i).setText("");
        }
        for (int i = 0; i < s.length(); i++) {
            lineViews.get(i).setVisibility(INVISIBLE);
            numTextViews.get(i).setText(s.subSequence(i, i + 1));
        }
        // The listener fires on each change that leaves exactly six digits, including a restore of
        // a full code.
        if (s.length() == 6) {
            if (captchaListener != null) {
                captchaListener.onCaptcherListener(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void ensureCells() {
        if (lineViews.isEmpty() || numTextViews.isEmpty()) {
            lineViews.clear();
            numTextViews.clear();
            for (int i = 0; i < numContainer.getChildCount(); i++) {
                FrameLayout cell = (FrameLayout) numContainer.getChildAt(i);
                lineViews.add(cell.getChildAt(0));
                numTextViews.add((TextView) cell.getChildAt(1));
            }
        }
    }

    public void setOnCaptcherListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }



    public interface CaptchaListener {
        void onCaptcherListener(String captcha);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return buildState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        EditerIconBean bean = (EditerIconBean) state;
        super.onRestoreInstanceState(bean.parcelable);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreState(bean);
            }
        }, 20);
    }

    private void restoreState(EditerIconBean bean) {

        // Setting the text runs onTextChanged, which redraws the cells and may call the listener.
        editText.setText(bean.editerText);

    }

    public EditerIconBean buildState() {
        Parcelable parcelable = super.onSaveInstanceState();
        long currentTime = System.currentTimeMillis();
        // Only the typed text matters for this view; the time count is stored as 0.
        EditerIconBean iconBean = new EditerIconBean(editText.getText().toString(), 0, 1, 1, currentTime, parcelable);
        return iconBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lineViews!=null){
            lineViews.clear();
        }

        if (numTextViews!=null){
            numTextViews.clear();
        }
    }
    public void clearText(){
        editText.setText("");
    }
}
