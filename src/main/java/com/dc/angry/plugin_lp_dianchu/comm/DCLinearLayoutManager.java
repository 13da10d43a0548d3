/*
 * Linear layout manager with three scroll locks: scrollLocked blocks both axes, and the horizontal
 * and vertical locks each block one axis. An axis scrolls only when no lock covering it is set and
 * the orientation allows it. Index errors thrown while laying out children are printed instead of
 * passed on.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link LinearLayoutManager} 增强版, 可以禁止滑动，禁止水平或垂直方向滑动
 */
public class DCLinearLayoutManager extends LinearLayoutManager {
    private boolean horizontalScrollLocked;
    private boolean verticalScrollLocked;
    private boolean scrollLocked;

    public DCLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * scrollEnabled is inverted into scrollLocked; for example, passing false locks both axes.
     */
    public DCLinearLayoutManager(Context context, boolean scrollEnabled) {
        super(context);
        scrollLocked = !scrollEnabled;
    }

    public DCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setHorizontalScrollLocked(boolean horizontalScrollLocked) {
        this.horizontalScrollLocked = horizontalScrollLocked;
    }

    public void setVerticalScrollLocked(boolean verticalScrollLocked) {
        this.verticalScrollLocked = verticalScrollLocked;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Example: in a horizontal list with only verticalScrollLocked set, horizontal scrolling
        // still works, because only scrollLocked and horizontalScrollLocked are checked here.
        return !scrollLocked && !horizontalScrollLocked && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollLocked && !verticalScrollLocked && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 布局时出现的越界异常只打印，不抛出
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
