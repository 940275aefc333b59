/*
 * Drives automatic paging by reposting one Runnable on the view's own message queue.
 * startAutoScroll sets the flag, clears any pending post and schedules the first step, and each
 * step reschedules itself after interval. stopAutoScroll clears both the flag and the pending
 * post. Interval and border mode may change while running; the next step reads them.
 */
package com.evtanix.android.component.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A pager that, once started, turns to its next page every interval milliseconds until stopped. Past its
 * last page it goes back to the first in slide border mode 1 (cycle), and else stays. Its adapter is
 * usually a LoopAdapter, whose pages repeat its data.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * The only border mode with behaviour. Any other value, including the default 0, stays on the
     * last page while the loop keeps running.
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * Milliseconds between steps. It is 0 until set, in which case each step reposts with no
     * delay.
     */
    private int interval;
    private int slideBorderMode;
    private boolean autoScrolling;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // A stopped scroller returns without reposting, which ends the loop.
            if (!autoScrolling) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With no adapter or a single page nothing turns, but the step is still reposted, so
            // paging begins once pages appear. Example: count 3 on page 2 gives next 3, which is
            // not below 3, so cycle mode jumps to page 0 without animation.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    setCurrentItem(next, true);
                } else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                    setCurrentItem(0, false);
                }
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /** Turns to the next page after delay milliseconds, then every interval. */
    public void startAutoScroll(int delay) {
        autoScrolling = true;
        // Removing the pending step first keeps repeated starts from stacking several loops that
        // would page faster than interval.
        removeCallbacks(nextPage);
        postDelayed(nextPage, delay);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(nextPage);
    }

    /** An adapter whose pages repeat its data: a page's position maps to the item at its real position. */
    public interface LoopAdapter<T> {
        void setData(List<T> data);

        int getRealPosition(int position);

        int getRealCount();

        int getDataSize();

        T getCurrentItem();
    }
}
