/*
 * Wraps an EditText with a left icon, a right-side eye or clear button, and an optional send-code
 * text that shows a countdown. The constructor reads styled attributes into fields, then init
 * wires the child views and sets the input type. It then applies the right icon mode and builds a
 * CountdownHandler whose listener writes each remaining second into the code text and re-enables
 * it at the end. rightIconType decides whether the eye toggles password masking or the clear
 * button follows the text length. Text, mode and remaining seconds are saved into an
 * EditerIconBean and restored later, with the time spent away taken off the countdown.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.EditerIconBean;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.lang.ref.WeakReference;

/**
 * 编辑框右侧view切换
 */
public class EditerIconView extends LinearLayout implements TextWatcher {
    public static final int DEFAULT_LEFT_ICON = R.mipmap.sdk_mobile;
    public static final int DEFAULT_RIGHT_ICON = R.mipmap.sdk_neyes;
    public static final int DEFAULT_HINT_COLOR = R.color.color_d1d1d5;
    public static final int DEFAULT_TEXT_COLOR = R.color.color_383838;

    private TextView codeTextView;
    private ImageView leftIconView;
    private ImageView eyeIconView;
    private ImageView clearIconView;
    private EditText editText;
    //是否可编辑
    private boolean editable = true;

    private CountdownHandler countdownHandler;
    private String timeFormat;
    private String sendCodeText;
    /**
     * Seconds left on the countdown as last reported by the handler; saved with the state and
     * reset to 0 when the countdown finishes.
     */
    private long timeCount;

    private int leftIconResId;
    private int rightIconResId;
    private int hintResId;
    private int textColorResId;
    private int hintColorResId;
    //type 1--密文 2--明文 3--删除按钮
    private int rightIconType;
    private boolean rightTextVisible;
    private int leftIconWidth;
    private int leftIconHeight;
    private int rightTextInputType;
    private int maxLength;

    @Override
    protected Parcelable onSaveInstanceState() {
        return createSaveState();
    }

    public EditerIconView(Context context) {
        this(context, null);
    }

    public EditerIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditerIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.editext_icon_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditerIconView);
        leftIconResId = a.getResourceId(R.styleable.EditerIconView_left_icon, DEFAULT_LEFT_ICON);
        rightIconResId = a.getResourceId(R.styleable.EditerIconView_right_icon, DEFAULT_RIGHT_ICON);
        hintResId = a.getResourceId(R.styleable.EditerIconView_editer_hint, 0);
        textColorResId = a.getResourceId(R.styleable.EditerIconView_editer_color, DEFAULT_TEXT_COLOR);
        hintColorResId = a.getResourceId(R.styleable.EditerIconView_editer_hint_color, DEFAULT_HINT_COLOR);
        // Defaults to 0, a value for which neither the eye toggling nor the clear-button tracking
        // applies.
        rightIconType = a.getInt(R.styleable.EditerIconView_right_icon_type, 0);
        maxLength = a.getInt(R.styleable.EditerIconView_text_maxlength, 0);
        rightTextVisible = a.getBoolean(R.styleable.EditerIconView_right_text_visibility, false);
        leftIconWidth = a.getInteger(R.styleable.EditerIconView_left_icon_width, 30);
        leftIconHeight = a.getInteger(R.styleable.EditerIconView_left_icon_height, 40);
        // A value of 1 selects a numeric keyboard in init; any other value gives plain text.
        rightTextInputType = a.getInteger(R.styleable.EditerIconView_right_text_inputtype, 0);
        a.recycle();

        init();
    }

    private void init() {
        View view = findViewById(R.id.editext_icon_view_content);
        ViewCalculateUtil.setViewLinearLayoutParam(view, -1,
                71, 0,
                0, 37,
                39);
        leftIconView = (ImageView) findViewById(R.id.view_edi_icon);
        leftIconView.setImageResource(leftIconResId);
        ViewCalculateUtil.setViewLayoutParam(leftIconView, leftIconWidth, leftIconHeight, 0, 0, 35, 0);
        eyeIconView = (ImageView) findViewById(R.id.view_edi_eye_icon);
        ViewCalculateUtil.setViewPadding(eyeIconView, 10);
        ViewCalculateUtil.setViewLayoutParam(eyeIconView, 59, 45, 0,
                0, 0, 25);
        eyeIconView.setImageResource(rightIconResId);

        clearIconView = (ImageView) findViewById(R.id.view_edi_eye_icon1);
        ViewCalculateUtil.setViewLayoutParam(clearIconView, 40, 0, 0, 0, 33);
        ViewCalculateUtil.setViewPadding(clearIconView, 10);
        codeTextView = (TextView) findViewById(R.id.view_edi_code_tv);
        // sendCodeText must be loaded before resetSendCodeButton runs, because that method builds
        // its underlined span from it.
        sendCodeText = DianchuSdk.getInstance().getString(R.string.sdk_send_code);
        resetSendCodeButton();
        ViewCalculateUtil.setViewLayoutParam(codeTextView, 0, 0, 0, 23);
        ViewCalculateUtil.setTextSize(codeTextView, 28);
        codeTextView.setVisibility(rightTextVisible ? VISIBLE : GONE);
        timeFormat = DianchuSdk.getInstance().getString(R.string.sdk_send_code_time);

        editText = (EditText) findViewById(R.id.view_editext_et);
        editText.setMinWidth(UIUtils.getUIUtils().getWidth(100));
        ViewCalculateUtil.setViewLayoutParam(editText, 0, 0, 26, 0);
        ViewCalculateUtil.setTextSize(editText, 28);
        if (hintResId > 0) {
            editText.setHint(hintResId);
        }
        editText.setHintTextColor(getContext().getResources().getColor(hintColorResId));
        editText.setTextColor(getContext().getResources().getColor(textColorResId));
        editText.addTextChangedListener(this);

        // The eye shows only for the two masking modes; mode 3 uses the clear button instead.
        eyeIconView.setVisibility((rightIconType == 1 || rightIconType == 2) ? VISIBLE : GONE);
        eyeIconView.setOnClickListener(v -> toggleEyeIcon(v));
        clearIconView.setOnClickListener(v -> clearText(v));

        if (rightTextInputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // This runs after the number/text choice above, so for modes 1 and 2 the password input
        // type replaces it.
        setRightIcon(rightIconType);

        // The 60 here is always replaced through startCountdown before any tick is sent, since
        // that is the only place that sends TIMER_WHAT.
        countdownHandler = new CountdownHandler(60, new WeakReference<TextView>(codeTextView),
                new CountdownHandler.CountdownListener() {
                    @Override
                    public void finished() {
                        // The handler calls finished only while codeTextView is still reachable
                        // through its weak reference.
                        resetSendCodeButton();
                        timeCount = 0;
                    }

                    @Override
                    public void currentTime(long time) {
                        timeCount = time;
                        codeTextView.setText(String.format(timeFormat, time));
                    }
                });

        // A maxLength of 0, the default, adds no length filter.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
        }
    }

    private void toggleEyeIcon(View v) {
        // Swaps masked (1) and visible (2); any other mode is left as is and only the icon is
        // refreshed.
        if (rightIconType == 1) {
            rightIconType = 2;
        } else if (rightIconType == 2) {
            rightIconType = 1;
        }
        setRightIcon(rightIconType);
    }

    private void clearText(View v) {
        // Setting empty text also fires onTextChanged. Hiding the button directly here also covers
        // modes other than 3 and the non-editable case.
        editText.setText("");
        clearIconView.setVisibility(GONE);
    }

    public TextView getRightTv() {
        return codeTextView;
    }

    private void resetSendCodeButton() {
        // Re-enabling here undoes the disable done by startCountdown, and the whole send-code text
        // is underlined again.
        codeTextView.setEnabled(true);
        SpannableStringBuilder userTermBuilder = new SpannableStringBuilder(sendCodeText);
        userTermBuilder.setSpan(new UnderlineSpan(), 0, sendCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        codeTextView.setText(userTermBuilder);
    }

    /**
     * 右侧按钮切换
     */
    public void setRightIcon(int type) {
        // Any type other than 1 or 2 shows this default icon and keeps the current input type.
        int iconResId = R.mipmap.sdk_eyes;
        if (type == 1) {
            iconResId = R.mipmap.sdk_neyes;
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type == 2) {
            iconResId = R.mipmap.sdk_eyes;
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        eyeIconView.setImageResource(iconResId);
        // Puts the cursor after the last character once the input type has been set.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editable) {
            return;
        }
        // Only in clear mode does the button follow the text: it is visible when the text is
        // non-empty and hidden when it is empty.
        if (rightIconType == 3) {
            clearIconView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getEdiTextString() {
        return editText.getText().toString();
    }

    public void startCountdown(int time) {
        // The code text stays disabled until the listener's finished callback re-enables it. The
        // first tick is sent at once and shows time - 1; for example, 60 shows 59 straight away.
        this.timeCount = time;
        codeTextView.setEnabled(false);
        countdownHandler.setTime(time);
        countdownHandler.sendEmptyMessage(CountdownHandler.TIMER_WHAT);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the EditerIconBean built by createSaveState. Its wrapped parent state
        // goes to the superclass, and the field values are applied 20 ms later through
        // restoreState.
        EditerIconBean restoreState = (EditerIconBean) state;
        super.onRestoreInstanceState(restoreState.parcelable);
        postDelayed(() -> restoreState(restoreState), 20);
    }

    private void restoreState(EditerIconBean state) {
        editText.setText(state.editerText);
        editText.setSelection(state.editerText.length());
        eyeIconView.setVisibility(state.rightIconVisibility);
        setRightIcon(state.rightIconType);
        long currentTime = System.currentTimeMillis();
        // Takes whole seconds spent between save and restore off the count. Example: 45 seconds
        // saved and restored 12.5 s later gives 12500 / 1000 = 12, so 33 remain and the countdown
        // restarts from 33.
        long diffTime = currentTime - state.restoreTime;
        timeCount = state.timeCount - diffTime / 1000;
        if (timeCount > 0) {
            codeTextView.setText(String.format(timeFormat, timeCount));
            startCountdown((int) timeCount);
        } else {
            // No time is left, or no countdown was running, so the button is shown ready to send
            // again.
            resetSendCodeButton();
        }
    }

    /**
     * Records the wall-clock time of the save so that restoreState can subtract the time spent
     * away from timeCount.
     */
    protected EditerIconBean createSaveState() {
        Parcelable superState = super.onSaveInstanceState();
        long currentTime = System.currentTimeMillis();
        EditerIconBean tickInfo = new EditerIconBean(
                editText.getText().toString(),
                timeCount,
                eyeIconView.getVisibility(),
                rightIconType,
                currentTime,
                superState);
        return tickInfo;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks once the view leaves the window; timeCount keeps its last value.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(CountdownHandler.TIMER_WHAT);
        }
    }

    /**
     * The cursor goes after the text shown (none for null, e.g. an account without a phone).
     */
    public void setEditextStr(String editextStr) {
        editText.setText(editextStr);
        editText.setSelection(editText.getText().length());
    }

    public void setEditextCanEditer(boolean b) {
        // Also stops onTextChanged from updating the clear button. The clear button is made
        // invisible in both cases, and the eye is hidden on disable but not shown again on enable.
        editable = b;
        editText.setFocusable(b);
        editText.setCursorVisible(b);
        editText.setEnabled(b);
        editText.setLongClickable(b);
        editText.setFocusableInTouchMode(b);
        clearIconView.setVisibility(INVISIBLE);
        if (!b) {
            eyeIconView.setVisibility(GONE);
        }
    }

    public void setHint(int hintResId) {
        editText.setHint(DianchuSdk.getInstance().getString(hintResId));
    }

    public void setLeftIconRes(int resId) {
        leftIconView.setImageResource(resId);
    }

    public void setEditTextInputType(int type) {
        editText.setInputType(type);
        // Replaces every earlier filter, including the maxLength filter from the attributes, with
        // a 60-character limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }
}
