/*
 * Feeds a ViewPager the image views held by an AdsYunYing node. The list is read again on every
 * call, so the pager follows whatever list the node holds now. Pages are never built here; they
 * are only attached to and detached from the pager's container.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.AdsYunYing;

import java.util.List;

/** The operations ad's pages: one picture each. */
public class AdsPagerAdapter extends PagerAdapter {
    private final AdsYunYing node;

    public AdsPagerAdapter(AdsYunYing node) {
        this.node = node;
    }

    private List<View> views() {
        return AdsYunYing.getImageViews(node);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views() == null ? 0 : views().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views().get(position);
        // A view that already has a parent is not added again, because addView throws for a view
        // that is already attached somewhere.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so a replaced image list shows up.
        return POSITION_NONE;
    }
}
