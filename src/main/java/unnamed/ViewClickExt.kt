/*
 * Each setDebounceClick call keeps its own last time. It is timed on elapsedRealtime, so
 * wall-clock changes do not affect it.
 */
@file:JvmName("ViewClickExt")

package unnamed

import android.os.SystemClock
import android.view.View

/** The click listener of the view. */
fun View.setClick(listener: View.OnClickListener) = setOnClickListener(listener)

/** A click listener that drops the taps that come within [intervalMs] of the last one taken. */
fun View.setDebounceClick(intervalMs: Long, listener: View.OnClickListener) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Timing is measured from the last tap taken. With 500 ms, taps at 1000, 1300 and 1600
        // run, are dropped, and run. last == 0 lets the first tap through.
        if (last == 0L || now - last >= intervalMs) {
            last = now
            listener.onClick(it)
        }
    }
}
