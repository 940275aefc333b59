package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/** A row (or the titles row) of a {@link ColumnDragableTable}; the same cells as the trading tables' rows. */
public class DragableListViewItemExt extends DragableListViewItemExtWeiTuo {

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
