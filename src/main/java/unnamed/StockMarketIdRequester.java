package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Finds the market of a stock picked with none. The quote server's market look-up is in no file of this
 * part: the stock goes on as it is (the trade page then takes it as one of the Shanghai connect).
 */
public class StockMarketIdRequester {
    /** Told the stock with its market. */
    public interface Callback {
        void onLoaded(EQBasicStockInfo stock);
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void requestMarketId(EQBasicStockInfo stock, boolean showLoading, Callback callback) {
        if (enabled && callback != null) {
            callback.onLoaded(stock);
        }
    }
}
