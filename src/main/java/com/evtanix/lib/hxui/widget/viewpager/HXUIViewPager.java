/*
 * A ViewPager whose swiping can be switched off. While swipeEnabled is false, both touch hooks
 * return false without calling ViewPager, so the pager neither intercepts nor handles drags, and
 * touches go to its pages or its parent.
 */
package com.evtanix.lib.hxui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The library's view pager; swiping between pages can be turned off.
 */
public class HXUIViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public HXUIViewPager(Context context) {
        super(context);
    }

    public HXUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
