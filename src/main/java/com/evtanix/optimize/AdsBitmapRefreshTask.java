/*
 * Clears the ad node's image view list, rebuilds the display and notifies the adapter, so the
 * pager shows the new pictures.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.AdsYunYing;

import java.util.ArrayList;

/** A picture of the operations ad is loaded: the ads' pages are built again. */
public class AdsBitmapRefreshTask implements Runnable {
    private final AdsYunYing node;

    public AdsBitmapRefreshTask(AdsYunYing node) {
        this.node = node;
    }

    @Override
    public void run() {
        ArrayList views = AdsYunYing.getImageViews(node);
        // When the list is null, nothing is rebuilt.
        if (views != null) {
            views.clear();
            node.buildDisplay();
            AdsYunYing.getAdapter(node).notifyDataSetChanged();
        }
    }
}
