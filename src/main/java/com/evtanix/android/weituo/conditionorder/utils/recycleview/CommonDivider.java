/*
 * Fixes the base divider to a vertical list with the given size and colour, passing 0 as its last
 * argument.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/** A vertical list's divider of the given height and colour, from the left edge. */
public class CommonDivider extends com.evtanix.android.view.CommonDivider {

    public CommonDivider(int size, int color) {
        super(RecyclerView.VERTICAL, size, color, 0);
    }
}
