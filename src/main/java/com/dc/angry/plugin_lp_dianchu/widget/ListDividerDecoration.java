/*
 * Draws list dividers for a RecyclerView. getItemOffsets leaves dividerSize pixels below every
 * item except the last, and onDraw paints lines into that space and, depending on orientation,
 * vertical lines at each child's right edge. Orientation 1 draws only vertical lines, 2 draws both
 * kinds, and any other value draws only horizontal ones. Each line is painted with the divider
 * drawable and, when the color constructor created mPaint, is also filled with that paint over the
 * same rectangle. The step value puts horizontal lines under every step-th child only, as in grid
 * rows.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set to the color_e0e0e0 resource by every constructor; the drawable-id constructor then
     * replaces it.
     */
    private Drawable divider;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Thickness in pixels of each line and of the gap left below each item; 1 unless a constructor
     * sets it.
     */
    private int dividerSize = 1;
    private int startInset = 0;
    private int endInset = 0;
    private int mOrientation;
    private int mPaddingTop;
    private int mPaddingBottom;
    private Paint mPaint;
    private int childStep = 1;//绘制横线时子view的步长


    /**
     * 自定义分隔线构造函数
     *
     * @param orientation 方向
     */
    public ListDividerDecoration(int orientation, int step, int startInset, int endInset, int paddingTop, int paddingBottom, Context context) {
        this.mOrientation = orientation;
        this.startInset = startInset;
        this.endInset = endInset;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.childStep = step;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    /**
     * 自定义分隔线构造函数
     */
    public ListDividerDecoration(int step, int startInset, int endInset, int paddingTop, int paddingBottom, Context context) {
        // Without an orientation argument, both vertical and horizontal lines are drawn.
        this.mOrientation = 2;
        this.startInset = startInset;
        this.endInset = endInset;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.childStep = step;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    /**
     * Leaves the top padding at 0 and the step at 1.
     */
    public ListDividerDecoration(Context context, int orientation, int startInset, int endInset) {
        this.mOrientation = orientation;
        this.startInset = startInset;
        this.endInset = endInset;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        a.recycle();
    }

    /**
     * 自定义分隔线构造函数
     *
     * @param context     context
     * @param orientation 方向
     * @param drawableId  分隔线图片
     */
    public ListDividerDecoration(Context context, int orientation, int drawableId, int startInset, int endInset) {
        this(context, orientation, startInset, endInset);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The line thickness follows the drawable's intrinsic height.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 自定义分隔线构造函数
     *
     * @param context     context
     * @param orientation 方向
     * @param dividerSize 分隔线大小
     * @param dividerColor 分隔线颜色
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor, int startInset, int endInset) {
        this(context, orientation, startInset, endInset);
        this.dividerSize = dividerSize;
        // This paint is drawn in addition to the default divider drawable, over the same
        // rectangle.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // No gap below the final adapter item, so the list ends without a trailing line.
        if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == 1) {
            drawVertical(c, parent);
        } else if (mOrientation == 2) {
            drawVerticalDividers(c, parent);
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int right = parent.getMeasuredWidth() - endInset;
        final int childCount = parent.getChildCount();
        // Draws under children 0, step, 2*step and so on, skipping the last group. Example: 7
        // children with step 3 give ceil(7/3) - 1 = 2 passes, under children 0 and 3 and none
        // under 6.
        for (int i = 0; i < Math.ceil(childCount * 1F / childStep) - 1; i++) {
            View child = parent.getChildAt(childStep * i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right under the child's bottom margin and spans from startInset to
            // the parent width minus endInset.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(startInset, top, right, bottom);
                divider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(startInset, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = mPaddingTop;
        // Vertical lines run from mPaddingTop down to the parent's height less its bottom padding.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each vertical line sits just right of a child, after its right margin, and every
            // visible child gets one.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Canvas 用于分割中间分割线
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = mPaddingTop;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
