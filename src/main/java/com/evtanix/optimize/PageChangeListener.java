/*
 * Keeps the Huajin first page's dot indicator in step with its pager: on each selection it sets
 * the page index view's current index and redraws it.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin first page's pager: the dots follow the page shown. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FirstPageForHuaJin page;

    public PageChangeListener(FirstPageForHuaJin page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        // The index alone does not repaint the dots; invalidate below forces the redraw.
        FirstPageForHuaJin.getPageIndex(page).setCurrentIndex(position);
        FirstPageForHuaJin.getPageIndex(page).invalidate();
    }

    /**
     * Scroll progress and state are not needed; only the final selection moves the dots.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
