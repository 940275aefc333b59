/*
 * Gives the list the height of all its rows, so a parent scroll view does the scrolling.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that takes the height of all its rows (inside a scrolling page), as ExpandAllGridView. */
public class ExpandAllListView extends ListView {
    public ExpandAllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is replaced by the largest size a MeasureSpec can hold, with
        // AT_MOST, so every row is measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
