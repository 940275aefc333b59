/*
 * Stacks a ViewPager over a PageIndex row of dots in a vertical LinearLayout built in code. A
 * listener added in the constructor moves the dot highlight on every page selection, and one
 * caller listener at a time can be swapped in beside it.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A pager of views with the dots of its pages under it (PagenaviZiXunProductXiNan's tabs' pages). */
public class ViewScrollerWithIndex extends LinearLayout {
    private final ViewPager pager;
    private final PageIndex pageIndex;
    private ViewPager.OnPageChangeListener listener;

    public ViewScrollerWithIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // With an id of its own, the pager can save and restore its state like any other view that
        // has an id.
        pager.setId(generateViewId());
        pageIndex = new PageIndex(context);
        // A height of 0 with weight 1 gives the pager all the height the wrap-content dots leave
        // free.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(pageIndex, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex.setCurrentIndex(position);
                pageIndex.invalidate();
            }
        });
    }

    public void setPageIndexsetVisibility(int visibility) {
        pageIndex.setVisibility(visibility);
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        // The dot count is read once, from the adapter as it is at this call.
        pageIndex.setCount(adapter.getCount());
    }

    public PagerAdapter getAdapter() {
        return pager.getAdapter();
    }

    public void setOnViewScrollerPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        // Only the last listener passed here stays attached; the dot listener from the constructor
        // is never removed.
        if (listener != null) {
            pager.removeOnPageChangeListener(listener);
        }
        listener = pageListener;
        pager.addOnPageChangeListener(pageListener);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }
}
