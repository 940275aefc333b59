/*
 * Shows the account's holdings as one text row each and keeps a parallel list of StockInfo, so a
 * tapped row maps back to its stock. request sends the holdings query under the current frameId
 * with this view's registered instance id. receive rebuilds both the stock list and the adapter
 * from the reply's table. A tap reaches onHoldingPicked, which subclasses override; here it
 * forwards the stock to the PageInterface listeners only while inTransaction is set. onRemove
 * unregisters the view and drops its listeners.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's holdings under a trade page (page 1805 of the page's request frame): name, code,
 * balance and the quantity that can be sold. In a trade page a tapped holding is handed to the
 * page's stock listeners.
 */
public class WeiTuoChicangStockList extends ListView implements DataReceiver {

    static final int PAGE_HOLDINGS = 1805;

    private final List<PageInterface> listeners = new ArrayList<>();
    /**
     * Kept index-aligned with the adapter's rows: receive clears and refills both together, so a
     * tap position indexes the same holding.
     */
    private final List<StockInfo> stocks = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private boolean inTransaction;
    /**
     * The frame request uses. It stays 2604 until requestByRefreshByFrameid changes it, and later
     * plain refreshes reuse the last value set.
     */
    private int frameId = 2604;

    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, R.layout.item_single_text);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            // Positions beyond the holdings list are ignored.
            if (position < stocks.size()) {
                onHoldingPicked(stocks.get(position));
            }
        });
    }

    /** A tapped holding: in a trade page it goes to the page's stock listeners. */
    protected void onHoldingPicked(StockInfo stock) {
        if (inTransaction) {
            // Iterates a copy, so a listener that adds or removes listeners inside
            // notifySelectStock does not disturb the loop.
            for (PageInterface listener : new ArrayList<>(listeners)) {
                listener.notifySelectStock(stock);
            }
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** In a trade page: a tapped holding picks the stock to trade. */
    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
    }

    public void addItemClickStockSelectListner(PageInterface listener) {
        // A listener registered twice is kept once, so it is notified once per tap.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeItemClickStockSelectListner(PageInterface listener) {
        listeners.remove(listener);
    }

    public void initTheme() {
        setBackgroundColor(ThemeResources.getThemeColor(getContext(), R.color.global_bg));
    }

    /** Asks the holdings again, under the given request frame (2682 buy, 2604 sell). */
    public void requestByRefreshByFrameid(int frameId) {
        this.frameId = frameId;
        request();
    }

    @Override
    public void request() {
        // Without a registered instance id no request is sent, and the list keeps what it last
        // showed.
        try {
            RequestManager.sendRequest(frameId, PAGE_HOLDINGS, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            // no id: no list
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (!(message instanceof TableDataMessage)) {
            return;
        }
        TableDataMessage table = (TableDataMessage) message;
        String[] codes = table.getColumnValues(2102);
        String[] names = table.getColumnValues(2103);
        String[] balances = table.getColumnValues(2117);
        String[] available = table.getColumnValues(2121);
        stocks.clear();
        adapter.clear();
        // Rows stop at getRowCount. If the code or name column is missing, the list is left empty.
        // A missing balance or available column shows as --; for example, name X, code 123,
        // balance 100, available 50 gives "X  123  持仓 100  可用 50".
        for (int i = 0; codes != null && names != null && i < table.getRowCount(); i++) {
            stocks.add(new StockInfo(names[i], codes[i]));
            adapter.add(names[i] + "  " + codes[i] + "  持仓 " + (balances == null ? "--" : balances[i])
                    + "  可用 " + (available == null ? "--" : available[i]));
        }
    }

    /**
     * Clearing the listeners too means a removed view no longer forwards taps.
     */
    public void onRemove() {
        InstanceRegistry.unregister(this);
        listeners.clear();
    }

    /** Asks the holdings again under the frame it asked last (the reserved order page's (OrderTransaction) name). */
    public void requestByRefresh() {
        request();
    }
}
