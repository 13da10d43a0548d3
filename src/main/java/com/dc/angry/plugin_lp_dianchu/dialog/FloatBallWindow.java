/*
 * Shows a draggable floating ball as one shared PopupWindow over the current activity and opens
 * the user center when it is tapped. show() picks the left or right edge from the stored x,
 * rescales y to the current screen height and moves the ball clear of a display cutout in
 * landscape. It then posts either showAndSnap, which shows the ball and 500 ms later slides it
 * half off-screen at half opacity, or showAtX, which shows it at that half-hidden spot at once.
 * onTouch turns a short press into a click and a drag into live moves; on release moveRunnable
 * glides the ball to its edge and snapRunnable tucks it away 1300 ms later. The animating flag,
 * shared by the runnables and the touch code, stops drag moves and new glides while an animation
 * runs.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.login3.DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatBallWindow extends PopupWindow {
    /**
     * Window width and height in pixels; x = -size/2 leaves half the ball past the left edge, and
     * y is clamped to screenHeight - size.
     */
    private final int size = UIUtils.getUIUtils().getWidth(129);
    /**
     * Sets the cutout test lines at sideWidth/3 from each edge and the vertical band tested
     * against a cutout.
     */
    private final int sideWidth = UIUtils.getUIUtils().getWidth(86);
    private final ImageView pointView;
    private final int statusBarHeight;
    /**
     * Starting screen size; show() refreshes both, and the old screenHeight is still needed there
     * to rescale currentY.
     */
    private int screenWidth = DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().widthPixels;
    private int screenHeight = DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().heightPixels;
    /**
     * A press that moves less than this on both axes still counts as a tap.
     */
    private final int touchSlop = UIUtils.getUIUtils().getWidth(18) / 2;
    /**
     * Resting top-left of the window; x starts at 0, so the first show() puts the ball on the left
     * edge.
     */
    private float currentX = 0, currentY = UIUtils.getUIUtils().getWidth(18) * 20;
    private float downX;
    private float downY;
    private float rawX;
    private float rawY;
    private float startY;
    private float endY;
    private int endX;
    private float deltaY;
    private int deltaX;
    /**
     * True from the start of a show, glide or snap until its animator ends or is cancelled.
     */
    private final AtomicBoolean animating = new AtomicBoolean(false);
    private final View contentView;

    /**
     * Cleared by release() or when the SDK reports it was destroyed, so that getInstance() builds
     * a new window.
     */
    private static FloatBallWindow instance;
    private AnimatorSet snapAnimator;
    private ValueAnimator animator;
    /**
     * Width of the last found cutout; it shifts the half-hidden x so the ball clears the cutout,
     * and is reset to 0 when the ball is not level with one.
     */
    private int cutoutOffset = 0;
    private Rect cutoutRect;
    private Rect leftCutout;
    private Rect rightCutout;
    /**
     * Stays true only while the gesture has not moved past touchSlop on both axes.
     */
    private boolean clickCandidate;
    private int startX;

    public FloatBallWindow(Activity activity) {
        this.statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(activity);
        this.contentView = View.inflate(DianchuSdk.getInstance().getCurrentActivity(), R.layout.view_float_ball, null);

        pointView = contentView.findViewById(R.id.float_ball_point);
        pointView.setVisibility(View.GONE);
        ImageView icon = contentView.findViewById(R.id.float_ball_icon);
        ViewCalculateUtil.setViewLayoutParam(pointView, 16, 8, 0, 0, 8);
        ViewCalculateUtil.setViewLayoutParam(icon, 86);

        setContentView(contentView);
        setWidth(size);
        setHeight(size);
        setFocusable(false);
        // Clipping is off so the window can sit partly past the screen edge, as the half-hidden
        // positions need.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        getContentView().setOnClickListener(FloatBallWindow::onBallClick);
        // The interceptor consumes every touch, so the click listener above is reached only
        // through performClick from onTouch.
        setTouchInterceptor(this::onTouch);
    }

    /**
     * Creates the shared window on first use against the current activity and gives it its show
     * and hide animation style.
     */
    public static synchronized FloatBallWindow getInstance() {
        if (instance == null) {
            instance = new FloatBallWindow(DianchuSdk.getInstance().getCurrentActivity());
            instance.setAnimationStyle(R.style.popwin_anim_style);
        }
        return instance;
    }

    public void setPointVisible(boolean visible) {
        if (pointView != null) {
            pointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        try {
            // Works on the shared instance; a visible ball is dismissed first so showAtLocation
            // can place it again.
            if (instance.isShowing()) {
                instance.dismiss();
            }
        } catch (Exception e) {
            Agl.e("dianchuSDK>>>: " + e.getMessage());
        }

        screenWidth = Math.max(DianchuSdk.getInstance().getCurrentActivity().getWindow().getDecorView().getWidth(), DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().widthPixels);
        updateCutouts(DianchuSdk.getInstance().getCurrentActivity());

        float offset;
        Rect cutout;
        // With screenWidth 1080, a stored x of 600 picks the right edge and 400 the left one.
        if (currentX > screenWidth / 2f) { // 球应出现在右边
            currentX = screenWidth - size;
            offset = screenWidth - size / 2f - cutoutOffset;
            endX = screenWidth - size + UIUtils.getUIUtils().getWidth(43) / 2;
            cutout = rightCutout;
        } else {
            currentX = -size / 2f;
            offset = currentX + cutoutOffset;
            endX = -size / 2 + UIUtils.getUIUtils().getWidth(86) / 2;
            cutout = leftCutout;
        }

        // 更新 Y 坐标，进行屏幕比例调整
        currentY = currentY / (float) screenHeight * DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().heightPixels;
        // currentY has just been rescaled with the old height, so screenHeight is refreshed only
        // now; for example 360 on a 1080 high screen becomes 640 on a 1920 high one.
        screenHeight = DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().heightPixels;

        // The ball's band from currentY to currentY + sideWidth overlaps the cutout's vertical
        // span; the side here comes from the last raw touch x.
        if (DianchuSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE && cutout != null &&  // 当前为横屏且球刚好在刘海所在高度
                (currentY + sideWidth) >= cutout.top && currentY <= cutout.bottom) {

            if (rawX < screenWidth / 2f) {//出现在左边，则贴边位置应该往右边移动一点点
                // 左侧出现且位于刘海范围内
                endX = -size / 2 + UIUtils.getUIUtils().getWidth(86) / 2 + cutout.right;
            } else {
                // 右侧出现且位于刘海范围内
                endX = (screenWidth - size) + UIUtils.getUIUtils().getWidth(43) / 2 - (cutout.right - cutout.left);
            }
        } else {
            cutoutOffset = 0;
        }

        // The snap animation keeps the ball at startY.
        startY = currentY;

        // When pendingFloatBall is false the ball appears near the edge and then snaps; otherwise
        // it appears straight at the half-hidden offset.
        if (!DianchuLoginService.pendingFloatBall) {
            DianchuSdk.getInstance().getMainHandler().post(this::showAndSnap);
            return;
        } else {
            screenHeight = DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().heightPixels;
            float finalOffset = offset;
            DianchuSdk.getInstance().getMainHandler().post(() -> showAtX(finalOffset));
        }
    }

    /**
     * Runs on the main thread after show(); shows the ball at endX and schedules the snap.
     */
    private void showAndSnap() {
        // After an SDK teardown this window is dropped and a new shared window is built and shown
        // in its place.
        if (DianchuSdk.destroyed) {
            instance = null;
            getInstance().show();
            return;
        }

        // A post queued by a window that is no longer the shared one does nothing.
        if (instance != this) {
            return;
        }

        animating.set(true);

        instance.showAtLocation(DianchuSdk.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, endX, (int) currentY);

        // animating stays true until the snap animation started by snapRunnable ends or is
        // cancelled.
        DianchuSdk.getInstance().getMainHandler().postDelayed(snapRunnable, 500);
    }

    /**
     * Same guards as showAndSnap, but places the ball at the given x with no animation.
     */
    private void showAtX(float offset) {
        if (DianchuSdk.destroyed) {
            instance = null;
            getInstance().show();
            return;
        }

        if (instance != this) {
            return;
        }

        instance.showAtLocation(DianchuSdk.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) offset, (int) currentY);
    }

    /**
     * Only runs on Android P and later, where the decor view's root insets report cutouts.
     */
    private void updateCutouts(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets rootInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = rootInsets != null ? rootInsets.getDisplayCutout() : null;
            if (displayCutout != null) {
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                // A rect crossing the line sideWidth/3 from the left edge counts as a left cutout
                // and one crossing that distance from the right edge as a right cutout; a later
                // match replaces an earlier one and clears the other side, and rects matching
                // neither leave all fields as they were.
                for (Rect rect : boundingRects) {
                    if (rect.right >= sideWidth / 3 && rect.left < sideWidth / 3) { // 刘海在左边
                        leftCutout = rect;
                        cutoutRect = rect;
                        rightCutout = null;
                    } else if (rect.left < (screenWidth - sideWidth / 3) && rect.right >= (screenWidth - sideWidth / 3)) { // 刘海在右边
                        rightCutout = rect;
                        cutoutRect = rect;
                        leftCutout = null;
                    }
                }
            }

            // cutoutRect is only ever replaced, never cleared, so cutoutOffset keeps the width of
            // the last cutout found.
            if (cutoutRect != null) {
                cutoutOffset = Math.abs(cutoutRect.left - cutoutRect.right);
            }
        }
    }

    /**
     * Records the user-center behavior event before opening the user center over the current
     * activity.
     */
    private static void onBallClick(View v) {
        BehaviorTools.currentEvent = "user_center";
        BehaviorTools.startPage("", "behavior_0002");
        UserCenterActivity.start(DianchuSdk.getInstance().getCurrentActivity());
    }

    /**
     * 处理悬浮球的手势
     *
     * @param v     悬浮球根视图
     * @param event 手势事件
     * @return 是否处理了事件
     */
    private boolean onTouch(View v, MotionEvent event) {
        // The raw position is kept in fields because show() and the release branch use it to
        // choose a side.
        rawX = event.getRawX();
        rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                clickCandidate = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // 停止吸附动画
                if (snapAnimator != null && snapAnimator.isRunning()) {
                    snapAnimator.cancel(); // Stop animation execution
                } else {
                    v.removeCallbacks(snapRunnable);
                }

                // Once the slop is passed, clickCandidate turns false and cannot come back within
                // this gesture.
                if (Math.abs(rawX - downX) < touchSlop && Math.abs(rawY - downY) < touchSlop && clickCandidate) {
                    // 没有位移超过 touchSlop, 依然有可能点击
                    clickCandidate = true;
                } else {
                    clickCandidate = false;

                    // 有移动, 更新位置
                    float offsetX = event.getRawX() - downX;
                    float offsetY = event.getRawY() - downY;

                    if (!animating.get()) {
                        update((int) (currentX + offsetX), (int) (currentY + offsetY));
                        // Undoes the half opacity left by the snap.
                        if (contentView.getAlpha() != 1f) {
                            contentView.setAlpha(1f);
                        }
                    }
                    // Start point of the glide that moveRunnable runs on release.
                    startX = (int) (currentX + offsetX);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Only the signed x distance is tested here; the y distance was already checked
                // through clickCandidate during moves.
                if ((rawX - downX) < touchSlop && clickCandidate) {
                    // 手势触发点击
                    getContentView().performClick();
                } else {
                    if (animating.get()) {
                        return true;
                    }

                    // 计算吸附位置
                    updateCutouts(DianchuSdk.getInstance().getCurrentActivity());
                    // Example: currentY 300 dragged up by 400 gives -100, which becomes
                    // statusBarHeight; values at or past screenHeight - size are held there.
                    startY = currentY + event.getRawY() - downY;
                    if (startY <= 0) {
                        startY = statusBarHeight;
                    } else if (startY >= screenHeight - size) {
                        startY = screenHeight - size;
                    }

                    Rect cutout;
                    // The release point's half of the screen chooses the edge to glide to.
                    if (rawX < screenWidth / 2f) {//出现在左边，则结束的时候吸附到-size / 2 + UIUtils.getUIUtils().getWidth(86) / 2
                        endX = -size / 2 + UIUtils.getUIUtils().getWidth(86) / 2;
                        cutout = leftCutout;
                    } else {
                        endX = (screenWidth - size) + UIUtils.getUIUtils().getWidth(43) / 2;
                        cutout = rightCutout;
                    }

                    // In landscape with the ball level with a cutout on its side, endX moves
                    // inward by the cutout width on the right, or past the cutout's right edge on
                    // the left.
                    if (DianchuSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE && cutout != null &&  // 当前为横屏且球刚好在刘海所在高度
                            (startY + sideWidth) >= cutout.top && startY <= cutout.bottom) {

                        if (rawX < screenWidth / 2f) {
                            // 左侧出现且位于刘海范围内
                            endX = -size / 2 + UIUtils.getUIUtils().getWidth(86) / 2 + cutout.right;
                        } else {
                            // 右侧出现且位于刘海范围内
                            endX = (screenWidth - size) + UIUtils.getUIUtils().getWidth(43) / 2 - (cutout.right - cutout.left);
                        }
                    } else {
                        cutoutOffset = 0;
                        // With endY at 0, onMoveUpdate leaves y alone and the glide is horizontal.
                        endY = 0;
                    }

                    animating.set(true);

                    // The clamped y becomes the resting y before the glide starts.
                    currentY = startY;
                    // 当前位置操作，吸附

                    v.removeCallbacks(moveRunnable);
                    // Old glide and snap posts are removed first, so a release queues one of each;
                    // the snap comes 1300 ms later, after the 300 ms glide.
                    v.removeCallbacks(snapRunnable);
                    v.post(moveRunnable);
                    v.postDelayed(snapRunnable, 1300);
                }
                break;
            }
        }

        // 返回true，表示我们处理消费了手势，PopupWindow 不进行处理
        return true;
    }

    /**
     * Glides x from startX to endX over 300 ms on a linear 0 to 1 fraction.
     */
    Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            // If startX were 500 and endX 20, deltaX is -480 and at half time x is 260.
            deltaX = endX - startX;
            deltaY = endY - startY;
            animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::onMoveUpdate);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating.set(true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clears the flag so later drags move the window again, and stores the final y
                    // as the snap's row.
                    animating.set(false);
                    startY = currentY;

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    animating.set(false);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        }

        // Runs each frame, moving y too only when endY is positive.
        private void onMoveUpdate(ValueAnimator valueAnimator) {
            currentX = startX + (float) valueAnimator.getAnimatedValue() * deltaX;
            if(endY > 0){
                currentY = startY + (float) valueAnimator.getAnimatedValue() * deltaY;
            }
            // 实时更新浮窗位置
            FloatBallWindow.this.update((int) currentX, (int) currentY);
        }
    };

    /**
     * Every move keeps the window at size by size and does nothing once the SDK reports it was
     * destroyed.
     */
    @Override
    public void update(int x, int y) {
        if (DianchuSdk.destroyed) {
            return;
        }

        update(x, y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }

    /**
     * Slides the ball from endX to its half-hidden x at startY while fading it from full to half
     * opacity, both in 300 ms.
     */
    Runnable snapRunnable = new Runnable() {
        @Override
        public void run() {
            float offset, targetX;

            // With screenWidth 1080, size 120 and no cutout, the right target is 1080 - 60 = 1020
            // and the left one -60, so half the ball is past the edge.
            if (currentX > screenWidth / 2f) {
                currentX = DianchuSdk.getInstance().getCurrentActivity().getResources().getDisplayMetrics().widthPixels - size;
                offset = (float) screenWidth - (float) size / 2 - cutoutOffset;
            } else {
                offset = -(float) size / 2 + cutoutOffset;
            }

            targetX = offset;
            int targetX1 = (int) targetX;

            snapAnimator = new AnimatorSet();

            // Starts from endX, where the ball ended its glide or first appeared.
            ValueAnimator animator1 = ValueAnimator.ofInt(endX, targetX1).setDuration(300);
            animator1.setInterpolator(new LinearInterpolator());
            animator1.addUpdateListener(this::onSnapUpdate);

            ValueAnimator animator2 = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(300);
            animator2.setInterpolator(new LinearInterpolator());
            animator2.addUpdateListener(this::onAlphaUpdate);

            snapAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating.set(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating.set(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating.set(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            snapAnimator.playTogether(animator1, animator2);
            snapAnimator.start();
        }

        private void onAlphaUpdate(ValueAnimator valueAnimator) {
            contentView.setAlpha((float) valueAnimator.getAnimatedValue());
        }

        // currentX follows the animated x so the next show() or drag starts from where the ball
        // ended.
        private void onSnapUpdate(ValueAnimator valueAnimator) {
            FloatBallWindow.this.update((int) valueAnimator.getAnimatedValue(), (int) startY);
            currentX = (int) valueAnimator.getAnimatedValue();
        }
    };

    /**
     * Hides the ball, stops both animations, resets the login service's float ball state and drops
     * the shared window so getInstance() builds a new one.
     */
    public void release() {
        dismiss();

        if (snapAnimator != null) {
            snapAnimator.cancel();
        }

        if (animator != null) {
            animator.cancel();
        }

        DianchuLoginService.floatBallMode = 5;
        DianchuLoginService.pendingFloatBall = false;
        instance = null;
    }

}
