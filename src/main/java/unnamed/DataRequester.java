/*
 * Singleton that maps integer keys to chart units and forwards calls to them. register hands out a
 * new key for each unit and keeps only a weak reference to it, so a unit the collector has freed
 * simply stops answering; unregister drops the key. The command, K-line, adjustment and load calls
 * look the unit up by key and act on its surfaceView, while refreshStock walks all units and
 * reloads those that show the given stock code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The quote pages' data requester. init() (at the main activity's creation) gives it the main
 * thread's handler for the data it hands to the views; the quote requests come in with the quote
 * pages. A chart unit registers under a key (its page id), by which its commands and its requests for
 * more K-lines, another price adjustment or a fresh load reach its chart.
 */
public final class DataRequester {

    private static final DataRequester INSTANCE = new DataRequester();

    private Handler mainHandler;
    /**
     * This is guarded by the object's lock because SparseArray itself is not thread-safe; lookups
     * return the unit and then act on it outside the lock.
     */
    private final SparseArray<WeakReference<CursorView>> units = new SparseArray<>();
    /**
     * The counter starts at 1 and only grows, so no key is handed out twice in a run.
     */
    private int nextKey = 1;

    private DataRequester() {
    }

    public static DataRequester getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        // Repeated calls keep the first handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /** Hands a message (what, obj) to the handler of a view, such as a chart's request to measure again. */
    public void post(Handler host, int what, Object obj) {
        if (host != null) {
            host.obtainMessage(what, obj).sendToTarget();
        }
    }

    public synchronized int register(CursorView unit) {
        int key = nextKey++;
        units.put(key, new WeakReference<>(unit));
        return key;
    }

    public synchronized void unregister(int key) {
        units.remove(key);
    }

    private synchronized CursorView unit(int key) {
        WeakReference<CursorView> unit = units.get(key);
        return unit == null ? null : unit.get();
    }

    /** A chart command (11: a button's step) for the unit under the key. */
    public void sendCommand(int key, int command, ItemData item) {
        CursorView unit = unit(key);
        // Only command 11 reaches the unit, and other commands are ignored.
        if (unit != null && command == 11) {
            unit.onCommand(item);
        }
    }

    /** Asks the unit's chart for count more K-lines before the oldest (minDateTime). */
    public void requestKline(int key, long minDateTime, int count) {
        CursorView unit = unit(key);
        if (unit != null && unit.surfaceView != null) {
            // This asks for the whole new total, not just the extra lines: with 240 loaded and
            // count 60, the request is for 300.
            unit.surfaceView.requestKline(unit.getTotalCount() + count);
        }
    }

    /** Loads the unit's chart again with another price adjustment (0 none, 10 forward). */
    public void requestCfq(int key, int cfqType, GraphModel graphModel) {
        CursorView unit = unit(key);
        if (unit != null && unit.surfaceView != null) {
            // The adjustment type is set before request so that the reload uses it.
            unit.surfaceView.setCfqType(cfqType);
            unit.surfaceView.request();
        }
    }

    public synchronized void refreshStock(EQBasicStockInfo stockInfo, boolean force) {
        for (int i = 0; i < units.size(); i++) {
            CursorView unit = units.valueAt(i).get();
            // Units whose reference was cleared, or which have no stock yet, are skipped, and
            // matching is by stock code only.
            if (unit != null && unit.surfaceView != null && unit.getStockInfo() != null
                    && stockInfo.mStockCode.equals(unit.getStockInfo().mStockCode)) {
                unit.surfaceView.request();
            }
        }
    }

    /** A chart unit's request for its stock's data: its chart asks the quote server, and the unit takes the reply. */
    public void request(int key, StockRequest request) {
        CursorView unit = unit(key);
        if (unit != null && unit.surfaceView != null) {
            unit.surfaceView.request();
        }
    }
}
