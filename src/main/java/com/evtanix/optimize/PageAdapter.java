/*
 * Feeds a ViewPager from an array of views that the caller keeps. Each position is that slot's
 * view, added on instantiate and removed on destroy. Returning POSITION_NONE for every page makes
 * notifyDataSetChanged rebuild all pages, so a view swapped into the array shows up.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of PagenaviZiXunProductXiNan's pager: the page's own array of views, read each time, so that a view put
 * in a slot shows once the adapter is told the data changed.
 */
public class PageAdapter extends PagerAdapter {
    private final View[] views;

    public PageAdapter(Object page, View[] views) {
        // The array is kept by reference, not copied, so the caller's later writes to a slot are
        // seen; the count stays its length.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views[position];
        // A view can have only one parent; without this step, addView would throw
        // IllegalStateException if the view still sits in an old container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** A slot's view may have been replaced: every page is placed again. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as moved, so after notifyDataSetChanged the pager destroys and
        // instantiates each one again from the array.
        return POSITION_NONE;
    }
}
