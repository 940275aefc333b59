/*
 * Runs once per ad view. It inflates the ad web view, stores it on the queue and adds it full-size
 * to the queue's scroller. It then resets the workspace to the current page index, sets the verify
 * flag and records a time.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evtanix.android.component.ADWebView;
import com.evtanix.android.component.FirstPageQueue;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Adds the ad page behind the first page once it is due, and keeps the time it was shown. */
public class AdPageTask implements Runnable {
    private final FirstPageQueue queue;

    public AdPageTask(FirstPageQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Returns early when the view already exists, so posting the task again adds no second
        // page.
        if (FirstPageQueue.getAdWebView(queue) != null) {
            return;
        }
        ADWebView adWebView = (ADWebView) LayoutInflater.from(queue.getContext()).inflate(R.layout.page_ad_webview, null);
        FirstPageQueue.setAdWebView(queue, adWebView);
        // A value of -1 is MATCH_PARENT, for both width and height.
        FirstPageQueue.getScroller(queue).addView(adWebView, new RelativeLayout.LayoutParams(-1, -1));
        FirstPageQueue.getScroller(queue).initWorkspace(FirstPageQueue.getPageIndex(queue));
        FirstPageQueue.updateAdVerifyFlag(queue, queue.getContext(), true);
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, so the stored value is now plus twelve hours, as a
        // decimal string.
        FirstPageQueue.updateAdTimeRecord(queue, queue.getContext(),
                String.valueOf(System.currentTimeMillis() + 12 * 60 * 60 * 1000L));
    }
}
