/*
 * A horizontal scroller for one menu layer that measures its single row child to a fraction of its
 * own height; setBounds changes that fraction and asks for a new layout.
 */
package com.evtanix.android.component.function;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A layer of the function menu: it fills its width, and its row takes the share of its height that
 * setBounds gives (top to bottom, as fractions).
 */
public class HorizontalFunctionScrollView extends HorizontalScrollView {
    private final RectF bounds = new RectF(0, 0, 1, 1);

    public HorizontalFunctionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View row = getChildAt(0);
            // Only the vertical span of bounds is used: with a measured height of 300 and bounds
            // top 0.25, bottom 0.75, the row gets 150 px. Its width is at least the scroller's, so
            // a short row still fills it.
            row.measure(MeasureSpec.makeMeasureSpec(Math.max(row.getMeasuredWidth(), getMeasuredWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() * bounds.height()), MeasureSpec.EXACTLY));
        }
    }
}
