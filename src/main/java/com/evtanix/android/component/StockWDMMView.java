/*
 * Builds ten TextView rows in the constructor, one for each level: asks in green above bids in
 * red. request() sends the stock's code under the view's registry id. receive() fills the rows
 * from the price and volume columns of a table reply and hands the parsed quote to the single data
 * listener. The stopped flag gates replies: the stop and remove calls set it, and request() and
 * addRequestToRealdataBuff clear it. A tapped row passes the price text stored for its level to
 * every select listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TableDataMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The five-level quote of a trade page (五档买卖): the five asks above the five bids of the stock
 * set by {@link #setStockInfo}, as the quote server lists them (frame 2605, page 1809: rows 卖5 to
 * 买5, price 2127 and volume 2126). A tapped level hands its price to the listeners.
 */
public class StockWDMMView extends LinearLayout implements DataReceiver {

    /**
     * This is the default frame. setFrameid replaces it for one instance, while PAGE_ID stays the
     * same for every request.
     */
    static final int FRAME_ID = 2605;
    static final int PAGE_ID = 1809;
    /**
     * Row labels from top to bottom. Indexes 0 to 4 are asks and 5 to 9 are bids, which the colour
     * test i < 5 and the row-by-row copy in receive both rely on.
     */
    private static final String[] LEVELS = {"卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"};
    /**
     * The text shown for a missing price or volume. It is also the price a tapped row hands on
     * when its level has no data.
     */
    private static final String NO_DATA = "--";

    /** Hears a price picked on the quote. */
    public interface StockWDMMSelectChangeListener {
        void notifySelectPrice(String price);
    }

    /** Hears each new quote: the market, the levels' prices and volumes (no dates here). */
    public interface StockWDMMDataChangeListener {
        default void onStockWDMMDataChange(String market, int[] date, String[] price, int[] volume) {
        }

        /** The values of the extra quote fields the listener named (TransactionZxqygzStock); the quote carries none here. */
        default void onStockWDMMDataChange(String stockFieldJsonStr, int[] indexs, String[] values) {
        }
    }

    /**
     * The select listeners, without duplicates, so each one is told once per tap.
     */
    private final List<StockWDMMSelectChangeListener> listeners = new ArrayList<>();
    private StockWDMMDataChangeListener dataChangeListener;
    private final TextView[] rows = new TextView[LEVELS.length];
    /**
     * The price text of each level, kept parallel to rows. A tap reads it, so clearData resets it
     * together with the row text.
     */
    private final String[] prices = new String[LEVELS.length];
    private StockInfo stockInfo;
    /**
     * While this is true, receive drops every message.
     */
    private boolean stopped;
    /** The frame the levels are asked from (the options trade page's 4003). */
    private int frameId = FRAME_ID;

    public StockWDMMView(Context context) {
        this(context, null);
    }

    public StockWDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < LEVELS.length; i++) {
            // A fixed copy of i, because the lambda cannot capture the loop variable.
            final int level = i;
            rows[i] = new TextView(context);
            rows[i].setGravity(Gravity.CENTER_VERTICAL);
            rows[i].setTextColor(i < 5 ? Color.rgb(0, 128, 0) : Color.RED);
            rows[i].setOnClickListener(v -> {
                // Loops over a copy, so a listener that removes itself during the callback does
                // not cause a ConcurrentModificationException.
                for (StockWDMMSelectChangeListener listener : new ArrayList<>(listeners)) {
                    listener.notifySelectPrice(prices[level]);
                }
            });
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Shows ten labelled rows with the placeholder before any reply arrives.
        clearData();
    }

    public void addStockWDMMSelectChangeListner(StockWDMMSelectChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStockWDMMSelectChangeListner(StockWDMMSelectChangeListener listener) {
        listeners.remove(listener);
    }

    /** The kind of price the levels show (the reverse repo lend page's 2: rates); they show the server's text as it is. */
    public void setPresType(int presType) {
    }

    /** The listener wants the quote again (its own fields changed): the stock is asked again. */
    public void reNotifyStockWDMMDataChangeListenerList() {
        request();
    }

    public void setFrameid(int frameId) {
        this.frameId = frameId;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setStockInfo(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        // Keeps only the name, code and market. A null stock clears the stored stock, and
        // request() then sends nothing.
        this.stockInfo = stock == null ? null : new StockInfo(stock.mStockName, stock.mStockCode, stock.mMarket);
    }

    /** The listener of each new quote (the ids of the values it wants; the levels are all it gets). */
    public void setStockWDMMDataChangeListener(StockWDMMDataChangeListener listener, int[] ids) {
        // Only one data listener is held; a later call replaces the earlier one.
        this.dataChangeListener = listener;
    }

    /** Takes the stock's quotes again. */
    public void addRequestToRealdataBuff() {
        stopped = false;
    }

    /** Drops the stock's quotes still on the way. */
    public void removeRequestToRealdataBuff() {
        stopped = true;
    }

    /** The page goes: no more quotes or listeners. */
    public void onRemove() {
        // stopped is set first, so a reply that still arrives is dropped before the listeners are
        // cleared and the id is unregistered.
        stopped = true;
        listeners.clear();
        dataChangeListener = null;
        InstanceRegistry.unregister(this);
    }

    /** Asks the quote server for the stock's five levels. */
    @Override
    public void request() {
        // With no stock or no code there is nothing to ask for, and stopped keeps its current
        // value.
        if (stockInfo == null || stockInfo.stockCode == null) {
            return;
        }
        // Clearing the flag means a new request also resumes showing replies, even after
        // requestStopRealTimeData.
        stopped = false;
        try {
            // One control, 2102, carries the stock code. For example, code 600000 gives
            // "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600000". The view's registry id goes
            // with the request.
            RequestManager.sendRequest(frameId, PAGE_ID, InstanceRegistry.getInstanceId(this),
                    "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=" + stockInfo.stockCode);
        } catch (InstanceIdException e) {
            // no id: no quote
        }
    }

    /** Stops showing the stock's quote: replies still on the way are dropped. */
    public void requestStopRealTimeData() {
        stopped = true;
    }

    public void clearData() {
        for (int i = 0; i < LEVELS.length; i++) {
            prices[i] = NO_DATA;
            rows[i].setText(LEVELS[i] + "  " + NO_DATA + "  " + NO_DATA);
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Only table replies are shown. Any other message, or any reply that arrives while
        // stopped, leaves the rows as they are.
        if (stopped || !(message instanceof TableDataMessage)) {
            return;
        }
        TableDataMessage table = (TableDataMessage) message;
        // Either column may be null. With no prices every row keeps the placeholder; with no
        // volumes only the volume part does.
        String[] price = table.getColumnValues(2127);
        String[] volume = table.getColumnValues(2126);
        // Resets every row first, so levels beyond the reply's row count show the placeholder
        // instead of the previous quote.
        clearData();
        // The ten labels and the table's row count both cap the rows filled. A table of 3 rows
        // fills 卖5, 卖4 and 卖3, and the other seven keep the placeholder.
        for (int i = 0; price != null && i < Math.min(LEVELS.length, table.getRowCount()); i++) {
            prices[i] = price[i];
            rows[i].setText(LEVELS[i] + "  " + price[i] + "  " + (volume == null ? NO_DATA : volume[i]));
        }
        if (dataChangeListener != null && price != null && stockInfo != null) {
            // Sized by the price column so the volumes line up with the prices handed on. A level
            // with no volume keeps 0.
            int[] volumes = new int[price.length];
            for (int i = 0; volume != null && i < Math.min(volume.length, volumes.length); i++) {
                try {
                    // Text such as " 1200 " becomes 1200, while "--" or "12.5" throws and becomes
                    // 0.
                    volumes[i] = Integer.parseInt(volume[i].trim());
                } catch (NumberFormatException e) {
                    volumes[i] = 0;
                }
            }
            // The date argument is always an empty array here, and the market is the stock's
            // marketId.
            dataChangeListener.onStockWDMMDataChange(stockInfo.marketId, new int[0], price, volumes);
        }
    }
}
