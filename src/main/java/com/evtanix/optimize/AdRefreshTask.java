/*
 * Each run bumps the queue's refresh count, reads the right-ad switch from the hangqing config and
 * stores it on the queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQueue;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The first page's scheduled ad check: each run counts, and once the broker's switch turns the
 * right-side ad on, the ad page is asked for and the schedule stops.
 */
public class AdRefreshTask implements Runnable {
    private final FirstPageQueue queue;

    /**
     * The second argument is not kept.
     */
    public AdRefreshTask(FirstPageQueue queue, Object unused) {
        this.queue = queue;
    }

    @Override
    public void run() {
        FirstPageQueue.incrementRefreshCount(queue);
        // Only the exact value 10000 turns it on; a missing key reads as 0, so the ad stays off.
        boolean enabled = RequestManager.getHangqingConfig().getInt("is_show_right_ad_type", 0) == 10000;
        FirstPageQueue.setRightAdEnabled(queue, enabled);
        if (enabled) {
            FirstPageQueue.requestShowAdPage(queue);
            ScheduledExecutorService scheduler = FirstPageQueue.getScheduler(queue);
            if (scheduler != null) {
                // Shutting down the scheduler and clearing it on the queue ends the repeating
                // checks.
                scheduler.shutdown();
                FirstPageQueue.setScheduler(queue, null);
            }
        }
    }
}
