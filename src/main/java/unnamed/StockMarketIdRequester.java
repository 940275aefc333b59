/*
 * Sends stock-search requests to the quote server through the middleware and routes each table
 * reply one of two ways. When request has set a look-up callback, receive picks the row whose code
 * equals the looked-up stock's code and calls back with that stock; otherwise it builds the whole
 * result list and posts it to the handler. The callback is never cleared, so once request has been
 * called every later reply goes to it and none to the handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.InstanceIdException;

import java.util.ArrayList;

/**
 * Finds the market of a stock picked with none. The quote server's market look-up is in no file of this
 * part: the stock goes on as it is (the trade page then takes it as one of the Shanghai connect).
 *
 * <p>Made with a handler, it is the trade stock search's requester: {@link #search} asks the quote server
 * (frame 2240, page 1180, ids chosen here; keys key, the typed code or letters, and hk) for the stocks whose
 * code or name's first letters begin with the text, and posts them to the handler as message 1002 (1003 when
 * none), an ArrayList of stocks (55 name, 4 code, 2108 market), the keyword under "bundle_key".
 */
public class StockMarketIdRequester implements DataReceiver2 {
    static final int FRAME_SEARCH = 2240;
    static final int PAGE_SEARCH = 1180;

    /** Told the stock with its market. */
    public interface Callback {
        void onLoaded(EQBasicStockInfo stock);
    }

    /**
     * Gates only requestMarketId; search and request send whether or not it is set.
     */
    private boolean enabled;
    private Handler handler;
    /**
     * Read at send time, becoming hk=1 or hk=0 in every later search.
     */
    private boolean hongKong;
    private EQBasicStockInfo lookedUp;
    private Callback lookUpCallback;

    public StockMarketIdRequester() {
    }

    public StockMarketIdRequester(Handler handler) {
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void requestMarketId(EQBasicStockInfo stock, boolean showLoading, Callback callback) {
        // Calls back synchronously with the stock unchanged; when disabled or given no callback
        // nothing is called at all.
        if (enabled && callback != null) {
            callback.onLoaded(stock);
        }
    }

    /**
     * Looks the stock's code up in the quote server's search (as {@link #search} does) and tells the callback
     * the stock of that code with its name and market; the stock as it is when the search finds no such code.
     */
    public void request(EQBasicStockInfo stock, Callback callback) {
        lookedUp = stock;
        lookUpCallback = callback;
        // A null stock or code sends no request, yet the stock and callback are still stored, so
        // the next reply that arrives is matched against them.
        if (stock != null && stock.mStockCode != null) {
            search(stock.mStockCode);
        }
    }

    public void setHongKong(boolean hongKong) {
        this.hongKong = hongKong;
    }

    public void search(String keyword) {
        int instanceId;
        try {
            // The instance id ties the reply to this receiver; when it cannot be had, the request
            // still goes out with -1.
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        // The request text is the key and hk lines joined by CRLF: keyword 600 with Hong Kong off
        // gives "key=600\r\nhk=0".
        MiddlewareProxy.request(FRAME_SEARCH, PAGE_SEARCH, instanceId, "key=" + keyword + "\r\nhk=" + (hongKong ? 1 : 0));
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Only table replies carry rows; any other struct is dropped without a callback or
        // message.
        if (!(struct instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) struct;
        // The three columns are read as parallel arrays indexed by row, so row i's name, code and
        // market belong together.
        String[] names = table.getData(55);
        String[] codes = table.getData(4);
        String[] markets = table.getData(2108);
        if (lookUpCallback != null) {
            EQBasicStockInfo found = lookedUp;
            // Every match overwrites found, so the last row with the code wins; with no match the
            // stock passed to request is handed back as it was.
            for (int i = 0; codes != null && i < codes.length; i++) {
                if (codes[i].equals(lookedUp.mStockCode)) {
                    found = new EQBasicStockInfo(names[i], codes[i], markets[i]);
                }
            }
            lookUpCallback.onLoaded(found);
            return;
        }
        if (handler == null) {
            return;
        }
        ArrayList<EQBasicStockInfo> stocks = new ArrayList<>();
        // A null code column leaves the list empty, which selects message 1003 below.
        for (int i = 0; codes != null && i < codes.length; i++) {
            stocks.add(new EQBasicStockInfo(names[i], codes[i], markets[i]));
        }
        Message msg = handler.obtainMessage(stocks.isEmpty() ? 1003 : 1002, stocks);
        Bundle data = new Bundle();
        // The table's caption is taken as that keyword, so the receiver can tell which typed text
        // the list answers.
        data.putString("bundle_key", table.getCaption());
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Empty: requests go out only through search, request(stock, callback) and requestMarketId.
     */
    @Override
    public void request() {
    }
}
