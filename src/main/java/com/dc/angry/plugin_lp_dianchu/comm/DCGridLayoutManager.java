/*
 * Grid layout manager whose scrolling on both axes is gated by a flag that starts false, so the
 * grid does not scroll until setScrollEnabled(true) is called; once enabled, the grid's
 * orientation still decides which axis scrolls.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class DCGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled;

    public DCGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DCGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
