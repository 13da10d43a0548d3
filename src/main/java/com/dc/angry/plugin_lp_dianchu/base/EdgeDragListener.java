/*
 * Touch listener that drags a floating view, treats small movements as a click, and on release
 * animates the view to the nearer left or right screen edge. The vertical position is clamped to
 * the screen and the horizontal one is not. The touch state, down position, finger-to-view offset
 * and dock target are shared across events and animations. With autoRecover set, a second
 * animation starts 500 ms after docking and slides the view partly past the edge. The view is
 * disabled while an animation runs, and onTouch consumes events without acting while it is
 * disabled.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.dc.angry.utils.common.UIUtils;

public class EdgeDragListener implements View.OnTouchListener {

    /**
     * Distance in pixels under which movement from the down point still counts as a tap.
     */
    private int touchSlop;
    private boolean autoRecover;
    /**
     * 1 after down, 2 during move, 3 after up or cancel; the tuck animation moves the view only in
     * state 3.
     */
    private int touchState;
    /**
     * True while the gesture is still a tap candidate; set false once a move exceeds the slop.
     */
    private boolean moved;
    private ValueAnimator dockAnimator;
    private View targetView;
    private int screenWidth;
    private int screenHeight;

    /**
     * Difference between the view position and the raw touch point, so the view keeps the spot
     * where it was grabbed.
     */
    private float offsetX;
    private float offsetY = 0;
    private float downRawX;
    private float downRawY = 0;

    /**
     * Left position the view docks to: 0 for the left edge, or screen width minus view width for
     * the right edge.
     */
    private int dockX;

    public EdgeDragListener(View targetView, int touchSlop, boolean autoRecover) {
        this.targetView = targetView;
        this.touchSlop = touchSlop;
        this.autoRecover = autoRecover;

        // Screen size is read once here and used for every later clamp and dock.
        DisplayMetrics dm = targetView.getContext().getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!targetView.isEnabled()) {
            // Returning true consumes the event while the view is disabled during animations.
            return true;
        }

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                moved = true;
                downRawX = rawX;
                downRawY = rawY;
                offsetX = targetView.getX() - event.getRawX();
                offsetY = targetView.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                if (!targetView.isEnabled()) {
                    break;
                }

                // Stays in tap mode while both axes are under the slop. Once a move exceeds it,
                // moved stays false for the rest of the gesture. For example, with a slop of 10, a
                // move of (4, 3) remains a tap, but after a move of (12, 0) later small moves
                // still drag.
                if (Math.abs(rawX - downRawX) < touchSlop &&
                        Math.abs(rawY - downRawY) < touchSlop &&
                        moved) {
                    moved = true;
                    break;
                }
                moved = false;

                targetView.setX(event.getRawX() + offsetX);

                float targetY = event.getRawY() + offsetY;
                float targetY1 = event.getRawY() + offsetY + view.getMeasuredHeight();
                // Clamp example: with screen height 1920 and view height 120, a target Y of 1850
                // gives a bottom of 1970, which is at least 1920, so Y is set to 1800.
                if (targetY < 0) {
                    targetView.setY(0);
                } else if (targetY1 >= screenHeight) {
                    targetView.setY(screenHeight - view.getMeasuredHeight());
                } else {
                    targetView.setY(event.getRawY() + offsetY);
                }

                targetView.bringToFront();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 3;

                // A gesture that never left tap mode is delivered as a click; docking below still
                // runs after a tap.
                if (rawX - downRawX < touchSlop && moved) {
                    targetView.performClick();
                }

                // The side is chosen by the release X. For example, with a width of 1080, a
                // release at 600 is at least 540, so the view docks right at 1080 minus its width.
                if (event.getRawX() >= screenWidth / 2f) {
                    dockX = screenWidth - view.getMeasuredWidth();
                } else {
                    dockX = 0;
                }

                animateToDock();

                targetView.bringToFront();
                break;
            default:
                return false;
        }
        return true;
    }

    private void animateToDock() {
        // Duration in milliseconds equals the distance in pixels; for example, moving from x 300
        // to 0 takes 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(targetView.getX(), dockX).setDuration((long) Math.abs(targetView.getX() - dockX));
        animator.setInterpolator(new BounceInterpolator());

        animator.addUpdateListener(this::onAnimatorUpdate);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is disabled while it slides, so onTouch ignores touches until the
                // animation ends or is cancelled.
                setTargetEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!autoRecover) {
                    setTargetEnabled(true);
                    return;
                }

                // Any pending tuck is removed and a running tuck is cancelled before a new one is
                // scheduled, so at most one tuck is pending.
                targetView.removeCallbacks(runnable);
                if(dockAnimator != null && dockAnimator.isRunning()) {
                    dockAnimator.cancel();
                }
                setTargetEnabled(true);
                targetView.postDelayed(runnable, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setTargetEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void onAnimatorUpdate(ValueAnimator animator) {
        targetView.setX((float) animator.getAnimatedValue());
        targetView.bringToFront();
    }

    public void setTargetEnabled(boolean enabled) {
        if (targetView != null) {
            targetView.setEnabled(enabled);
        }
    }

    // 停靠后将控件部分移出屏幕边缘
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int start;
            int end;
            // Left dock slides from 0 to minus UIUtils.getWidth(43); right dock slides from screen
            // width minus view width to that value plus the same amount.
            if (dockX == 0) {
                end = -UIUtils.getUIUtils().getWidth(43);
                start = 0;
            } else {
                start = screenWidth - targetView.getMeasuredWidth();
                end = screenWidth - targetView.getMeasuredWidth() + UIUtils.getUIUtils().getWidth(43);

            }

            // Kept in a field so the next dock can cancel it if it is still running.
            dockAnimator = ValueAnimator.ofFloat(start, end).setDuration(200);
            dockAnimator.setInterpolator(new LinearInterpolator());

            dockAnimator.addUpdateListener(animator -> updateTargetX(animator));
            dockAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTargetEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setTargetEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setTargetEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dockAnimator.start();

        }

        private void updateTargetX(ValueAnimator animator) {
            // A new touch sets touchState to 1 or 2, after which the running tuck animation no
            // longer moves the view.
            if (touchState == 3) {
                targetView.setX((float) animator.getAnimatedValue());
                targetView.bringToFront();
            }
        }
    };
}
