/*
 * Feeds the page's ready-made grid views to a ViewPager. The count and each page's view come from
 * the page's list. Each grid is added to the container when shown and removed when dropped.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin first page's pages of entries: one grid each. */
public class EntryPagerAdapter extends PagerAdapter {
    private final FirstPageForHuaJin page;

    public EntryPagerAdapter(FirstPageForHuaJin page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return FirstPageForHuaJin.getGridViews(page).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself serves as the page key, so instantiateItem returns the grid it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same grid object is reused across visits. It must have left the container through
        // destroyItem before it is added again, because addView throws for a view that already has
        // a parent.
        View grid = (View) FirstPageForHuaJin.getGridViews(page).get(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
