/*
 * Throttles clicks for each listener using the monotonic elapsedRealtime clock.
 */
package unnamed

import android.os.SystemClock
import android.view.View

/** A click listener that drops clicks coming within intervalMs of the last one it passed on. */
fun View.setDebouncedClick(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // With the default 500 ms, clicks at 0, 300 and 600 ms pass, drop and pass, because the
        // window counts from the last click that passed.
        if (last == 0L || now - last >= intervalMs) {
            last = now
            onClick(v)
        }
    }
}
