/*
 * Extends the HK holdings list with its own copy of each table reply, kept by code.
 * isStockInChiCang and getStockKeyongAmount answer from that copy. While isInTransaction holds, a
 * picked holding becomes a stock with a market id and is sent to every registered listener.
 * Listeners are added without duplicates and all dropped in onRemove.
 */
package com.evtanix.android.weituo.hkstock;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TableDataMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HK holdings under the HK Stock Connect trade page (3183/1808, as WeiTuoChicangStockListHK): a tapped
 * holding is handed to the page with what of it can be sold; the page asks what a stock has available.
 */
public class WeiTuoChicangStockListHKNew extends WeiTuoChicangStockListHK {

    /** Hears the holding tapped, with its available quantity. */
    public interface ItemClickStockSelectListener {
        void notifySelectStock(EQBasicStockInfo stock, String available);
    }

    private final List<ItemClickStockSelectListener> stockListeners = new ArrayList<>();
    /** Each holding's code: its available quantity and its market. */
    private final Map<String, String[]> holdings = new HashMap<>();

    public WeiTuoChicangStockListHKNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemClickStockSelectListner(ItemClickStockSelectListener listener) {
        // contains compares with equals, so adding the same listener twice keeps it once.
        if (!stockListeners.contains(listener)) {
            stockListeners.add(listener);
        }
    }

    public void removeItemClickStockSelectListner(ItemClickStockSelectListener listener) {
        stockListeners.remove(listener);
    }

    public void requestByRefresh() {
        request();
    }

    @Override
    public void receive(DataMessage message) {
        // The base list handles every reply first. Only tables refresh the copy, and each table
        // replaces it wholly.
        super.receive(message);
        if (!(message instanceof TableDataMessage)) {
            return;
        }
        TableDataMessage table = (TableDataMessage) message;
        String[] codes = table.getColumnValues(2102);
        String[] available = table.getColumnValues(2121);
        String[] markets = table.getColumnValues(2167);
        holdings.clear();
        for (int i = 0; codes != null && i < codes.length; i++) {
            // A missing quantity column gives "0" and a missing market column gives an empty
            // market. The columns are read by the same index, so they must be at least as long as
            // the codes. A duplicate code keeps its last row.
            holdings.put(codes[i], new String[]{available == null ? "0" : available[i], markets == null ? "" : markets[i]});
        }
    }

    public boolean isStockInChiCang(String code) {
        return holdings.containsKey(code);
    }

    /** What of the stock can be sold; -1 when it is not held. */
    public long getStockKeyongAmount(String code, String market) {
        String[] holding = holdings.get(code);
        if (holding == null) {
            return -1;
        }
        try {
            // A fractional quantity is truncated toward zero, so "1500.8" gives 1500. Text that is
            // not a number gives -1, the same result as a stock that is not held.
            return (long) Double.parseDouble(holding[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void onHoldingPicked(StockInfo stock) {
        if (!isInTransaction()) {
            return;
        }
        String[] holding = holdings.get(stock.stockCode);
        // the connect's market of the holding: 9 Shenzhen (its HK market 153), else Shanghai
        String market = holding != null && "9".equals(holding[1]) ? "153" : "73";
        EQBasicStockInfo info = new EQBasicStockInfo(stock.stockName, stock.stockCode, market);
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without breaking the loop.
        for (ItemClickStockSelectListener listener : new ArrayList<>(stockListeners)) {
            // A stock missing from the copy is still sent, with an empty available quantity.
            listener.notifySelectStock(info, holding == null ? "" : holding[0]);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        stockListeners.clear();
    }
}
