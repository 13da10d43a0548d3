/*
 * A send-code button that counts down in whole seconds: startCountDown disables it and hands the
 * time to a CountdownHandler, whose listener writes each remaining value as text and, when done,
 * restores the send label and re-enables the button. The remaining count and a timestamp are saved
 * with the view state. After restore, the seconds that passed in between are subtracted and the
 * countdown either resumes or ends.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.EditerIconBean;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class CaptchaTimeView extends AppCompatTextView {
    private long timeCount;
    private CountdownHandler countDownHandler;

    public CaptchaTimeView(Context context) {
        this(context, null);
    }

    public CaptchaTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler holds this view only through a WeakReference, and its listener keeps
        // timeCount in step with the shown text so a saved state carries the current second.
        countDownHandler = new CountdownHandler(60L, new WeakReference<TextView>(this), new CountdownHandler.CountdownListener() {
            @Override
            public void finished() {
                setText(DianchuSdk.getInstance().getString(R.string.sdk_send_capter));
                timeCount = 0;
                setEnabled(true);
            }

            @Override
            public void currentTime(long time) {
                timeCount = time;
                setText(MessageFormat.format("{0}s", timeCount));
            }
        });
    }

    public void startCountDown(int time) {
        this.setEnabled(false);
        this.timeCount = time;
        countDownHandler.setTime(time);
        countDownHandler.sendEmptyMessage(17);
    }


    @Override
    public Parcelable onSaveInstanceState() {
        return buildState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        EditerIconBean bean = (EditerIconBean) state;
        super.onRestoreInstanceState(bean.parcelable);
        // The bean's values are applied 20 ms later on the view's queue, after the superclass
        // state has been restored.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreState(bean);
            }
        }, 20);
    }

    private void restoreState(EditerIconBean state) {
        // subtract the seconds elapsed since the state was saved
        long curentTime = System.currentTimeMillis();
        long transaction = curentTime - state.restoreTime;

        // Whole seconds elapsed are subtracted: a saved count of 45 with 12,500 ms gone gives 45 -
        // 12 = 33, and the countdown restarts from 33; zero or less shows the send label instead.
        timeCount = state.timeCount - transaction / 1000;

        if (timeCount > 0) {
            setText(MessageFormat.format("{0}s", timeCount));
            startCountDown((int) timeCount);
        } else {
            setText(DianchuSdk.getInstance().getString(R.string.sdk_send_capter));
        }
    }

    public EditerIconBean buildState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // The save time is stored alongside the count so restoreState can work out how long the
        // view was away.
        long currentTime = System.currentTimeMillis();
        EditerIconBean iconBean = new EditerIconBean("", timeCount, 1, 1, currentTime, parcelable);
        return iconBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownHandler != null) {
            countDownHandler.removeMessages(17);
            countDownHandler = null;
        }
    }
}
