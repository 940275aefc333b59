/*
 * Each listener instance keeps the time of its last accepted click. A click within the interval of
 * that time goes to onThrottled and does not move the window. Any other click is recorded and goes
 * to onValidClick.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click per interval: a click sooner goes to onThrottled. */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long interval;
    private long last = -1;

    public ThrottledClickListener(long intervalMillis) {
        this.interval = intervalMillis;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the
        // window.
        long now = SystemClock.elapsedRealtime();
        // last starts at -1, so the first click always passes. With an interval of 500, clicks at
        // 1000, 1300 and 1600 are accepted, throttled and accepted, because 1600 - 1000 = 600.
        if (last >= 0 && now - last < interval) {
            onThrottled(view);
            return;
        }
        last = now;
        onValidClick(view);
    }

    public abstract void onThrottled(View view);

    public abstract void onValidClick(View view);
}
