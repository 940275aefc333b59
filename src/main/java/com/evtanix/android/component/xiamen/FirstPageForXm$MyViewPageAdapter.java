/*
 * Pages the first page's prepared grids: the count and each page come straight from
 * page.gridViews, a grid is added to the container when its page is made and removed when
 * destroyed, and the grid view itself serves as the page's key object.
 */
package com.evtanix.android.component.xiamen;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The Xiamen first page's pages of entries: one grid of eight each. */
public class FirstPageForXm$MyViewPageAdapter extends PagerAdapter {
    private final FirstPageForXm page;

    public FirstPageForXm$MyViewPageAdapter(FirstPageForXm page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the grid view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View grid = page.gridViews.get(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
