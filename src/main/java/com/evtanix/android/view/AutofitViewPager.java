/*
 * Sizes its height from the child at the index equal to the current item, measured with the
 * pager's own specs, with an optional floor from setHeightMin. Selecting a page requests a new
 * layout so the height follows the new page. setScroll(false) stops swipes by not intercepting
 * touches and by consuming those that reach the pager without paging.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/***
 * 自适应大小的viewpager,高度取当前页的测量高度，支持match_parent,wrap_content,exactly
 */
public class AutofitViewPager extends ViewPager {

    private int minHeight = 0;

    private boolean scrollEnabled = true;

    public AutofitViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutofitViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // requestLayout runs onMeasure again so the height tracks the newly selected page.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measureWidthMeasureSpec = widthMeasureSpec;

        // super measures the width and all pages first; the current child is then re-measured so
        // its measured height reflects the pager's height spec.
        super.onMeasure(measureWidthMeasureSpec, heightMeasureSpec);
        final View currentItemView = getChildAt(getCurrentItem());
        if (currentItemView != null) {
            currentItemView.measure(measureWidthMeasureSpec, heightMeasureSpec);
        }

        int measureHeight = computeHeight(heightMeasureSpec, currentItemView);

        setMeasuredDimension(getMeasuredWidth(), measureHeight);
    }

    private int computeHeight(int measureSpec, View view) {
        int height = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // EXACTLY uses the spec size; AT_MOST caps the child height, e.g. child 300 with limit 200
        // gives 200; UNSPECIFIED uses the child height as is; a null child counts as 0.
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            int h = 0;
            if (view != null) {
                h = view.getMeasuredHeight();
            }

            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(h, size);
                height = size;
            } else {
                height = h;
            }
        }
        // The minimum applies after every mode, so it can exceed even an EXACTLY size.
        return Math.max(height, minHeight);
    }


    public void setHeightMin(int height) {
        minHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves touches to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Consuming the event without passing it to ViewPager keeps the page from moving.
            return true;
        }
    }

    /**
     * 是否允许滑动切换页面
     */
    public void setScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
