/*
 * Callback for a row of a CommonAdapter list, handing over the parent, row view, the row's item
 * and its position.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap or long press on a row of a CommonAdapter list, with the row's item.
 */
public interface ItemClickListener<T> {
    void performItemClick(ViewGroup parent, View view, T model, int position);

    boolean performItemLongClick(ViewGroup parent, View view, T model, int position);
}
