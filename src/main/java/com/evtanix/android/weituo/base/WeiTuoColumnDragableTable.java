/*
 * A ColumnDragableTable subclass that adds only the two view constructors, which it passes through
 * unchanged.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableTable;

/** A {@link ColumnDragableTable} of the trading pages. */
public class WeiTuoColumnDragableTable extends ColumnDragableTable {

    public WeiTuoColumnDragableTable(Context context) {
        super(context);
    }

    public WeiTuoColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
