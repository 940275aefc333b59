/*
 * Only page selection matters. It stores the new position on the node and on its page indicator,
 * then redraws; the scroll callbacks do nothing.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.AdsYunYing;

/** The operations ad turned to another page: its index and the dots follow. */
public class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AdsYunYing node;

    public AdsPageChangeListener(AdsYunYing node) {
        this.node = node;
    }

    @Override
    public void onPageSelected(int position) {
        AdsYunYing.setCurrentIndex(node, position);
        AdsYunYing.getPageIndex(node).setCurrentIndex(position);
        // invalidate makes the node redraw with the new index.
        node.invalidate();
    }

    /**
     * Scroll progress is ignored; only a settled selection moves the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
