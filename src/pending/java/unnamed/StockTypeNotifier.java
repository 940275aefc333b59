/*
 * Passes stock changes to a StockWatcher and sends the stock type it reports to registered
 * LockableComponent listeners. onStockChanged and notifyStockWithFlag pass code and market to the
 * watcher, which is built with this notifier as its StockEventListener. notifyStockType calls
 * every listener in turn. destroy clears the listeners, stops the watcher and nulls it, after
 * which both forwarding methods do nothing.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashSet;
import java.util.Set;

public class StockTypeNotifier implements StockEventListener {
    private StockWatcher stockWatcher = new StockWatcher(this);
    /**
     * A HashSet, so adding the same listener twice keeps one entry; only destroy removes
     * listeners.
     */
    private Set<LockableComponent> listeners = new HashSet<>();

    @Override
    public void notifyStockType(String stockType) {
        for (LockableComponent listener : listeners) {
            listener.onStockTypeReceive(stockType);
        }
    }

    @Override
    public void onStockChanged(EQBasicStockInfo stock) {
        // Null stocks are ignored.
        if (stock == null) {
            return;
        }
        if (stockWatcher != null) {
            stockWatcher.watch(stock.mStockCode, stock.mMarket);
        }
    }

    public void addListener(LockableComponent listener) {
        listeners.add(listener);
    }

    public void notifyStockWithFlag(EQBasicStockInfo stockInfo, int code) {
        if (stockInfo == null) {
            return;
        }
        if (stockWatcher != null) {
            stockWatcher.setFlag(stockInfo.mStockCode, stockInfo.mMarket, code);
        }
    }

    @Override
    public void destroy() {
        listeners.clear();
        stockWatcher.stop();
        stockWatcher = null;
    }
}
