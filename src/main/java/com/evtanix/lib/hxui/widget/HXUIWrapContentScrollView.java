/*
 * Measures a scroll view that is never taller than a maximum height, so it wraps short content and
 * scrolls longer content. The maximum comes from android:maxHeight and defaults to half the screen
 * height in pixels; setMaxHeight changes it and requests a new layout.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;

/**
 * A scroll view as tall as its content up to a maximum height (android:maxHeight, else half the
 * screen), scrolling beyond it: for dialog contents of any length.
 */
public class HXUIWrapContentScrollView extends HXUIScrollView {

    private int maxHeight;

    public HXUIWrapContentScrollView(Context context) {
        this(context, null);
    }

    public HXUIWrapContentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIWrapContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUIWrapContentScrollView, defStyleAttr, 0);
        try {
            // The default applies only when the attribute is absent. The recycle in finally
            // returns the TypedArray even if reading fails.
            maxHeight = a.getDimensionPixelSize(R.styleable.HXUIWrapContentScrollView_android_maxHeight,
                    getResources().getDisplayMetrics().heightPixels / 2);
        } finally {
            a.recycle();
        }
    }

    public void setMaxHeight(int maxHeightPx) {
        this.maxHeight = maxHeightPx;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an at-most spec. For example, with maxHeight 800,
        // content 300 px tall gives 300, while content 1200 px tall gives 800 and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
