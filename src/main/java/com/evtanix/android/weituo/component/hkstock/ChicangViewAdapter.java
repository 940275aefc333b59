/*
 * Feeds the capital owner's pageViews list to a ViewPager. The pager asks this adapter for the
 * count, adds a page's view to the container when it builds that position, and removes it when it
 * drops it, so each view serves as its own page key.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The HK holdings' capital pages (one a currency) in its pager. */
class ChicangViewAdapter extends PagerAdapter {
    private final WeiTuoChichangPersonalCapitalHK capital;

    ChicangViewAdapter(WeiTuoChichangPersonalCapitalHK capital) {
        this.capital = capital;
    }

    @Override
    public int getCount() {
        return capital.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list is read live, so a change to pageViews must be followed by the pager being
        // notified, or the count and the pages go out of step.
        View page = capital.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
