/*
 * A Runnable that reposts itself: it moves the node's ad pager on by one page, then schedules
 * itself again on the pager's handler four seconds later.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.AdsYunYing;

/** Turns the operations ad to its next page every four seconds while the page is in front. */
public class AdsScrollTask implements Runnable {
    private final AdsYunYing node;

    public AdsScrollTask(AdsYunYing node) {
        this.node = node;
    }

    @Override
    public void run() {
        ViewPager pager = AdsYunYing.getViewPager(node);
        int count = AdsYunYing.getAdapter(node).getCount();
        // A paused node, a missing pager or fewer than two pages ends the chain. Nothing is
        // reposted, so the task must be posted again to restart.
        if (AdsYunYing.isPaused(node) || pager == null || count < 2) {
            return;
        }
        AdsYunYing.incrementCurrentIndex(node);
        // The index only grows, and the modulo wraps it: index 7 with 3 pages shows page 1.
        pager.setCurrentItem(AdsYunYing.getCurrentIndex(node) % count);
        if (pager.getHandler() != null) {
            pager.getHandler().postDelayed(this, 4000);
        }
    }
}
