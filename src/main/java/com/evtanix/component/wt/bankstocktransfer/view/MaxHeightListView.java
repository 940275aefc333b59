/*
 * Measures the list with a height cap, so a short list wraps its rows and a long one scrolls
 * inside the cap.
 */
package com.evtanix.component.wt.bankstocktransfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ListView;

/** A list as tall as its rows, up to a most height (300dp), past which it scrolls. */
public class MaxHeightListView extends ListView {
    private final int maxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 300dp in pixels for this screen's density: at density 2.0 the cap is 600 px.
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined, so the list is always measured at
        // most maxHeight tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
