/*
 * Sizes the list to fit every row, so it never scrolls on its own.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that does not scroll itself: it is as tall as all its rows, for a list inside a scroll view. */
public class HXNoScrollListView extends ListView {

    public HXNoScrollListView(Context context) {
        super(context);
    }

    public HXNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers is ignored: the largest MeasureSpec size with AT_MOST
        // makes the list measure all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
