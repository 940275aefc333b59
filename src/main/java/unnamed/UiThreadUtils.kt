/*
 * Gathers main-thread helpers and two small app-wide objects: a check for meaningful server text
 * and a capped, newest-first history of scanned stocks.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, else posted. */
object UiThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        // On the main thread the block runs synchronously before this returns; on any other thread
        // it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}

/** Posts work to the main thread. */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Always queues, even when called on the main thread.
     */
    @JvmStatic
    fun post(block: () -> Unit) = handler.post(block)
}

/** Whether a server value holds something: not empty and not "--". */
object ValueChecker {
    /**
     * Trims before comparing, so " -- " is invalid while "0" is valid.
     */
    @JvmStatic
    fun isValid(value: String?) = !value.isNullOrBlank() && value.trim() != "--"
}

/** The stocks recently found by scanning a code, latest first. */
object HoldingHistory {
    private const val MAX = 20
    private val stocks = ArrayList<com.evtanix.app.event.struct.EQBasicStockInfo>()

    @JvmStatic
    fun add(stock: com.evtanix.app.event.struct.EQBasicStockInfo) {
        // An entry with the same code is removed first, so a rescanned stock moves to the front
        // instead of appearing twice.
        stocks.removeAll { it.mStockCode == stock.mStockCode }
        stocks.add(0, stock)
        // Each add grows the list by at most one, so dropping the last entry keeps it at 20.
        if (stocks.size > MAX) stocks.removeAt(stocks.size - 1)
    }
}
