/*
 * Adapts the purchase page's new-share list to two-line list rows. Each call to stocks() reads
 * NewStockPurchase.getStocks anew, so the adapter keeps no copy and shows whatever list the page
 * holds when the view asks.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.NewStockPurchase;

import java.util.List;
import java.util.Map;

/**
 * The Zheshang purchase page's list of the day's new shares (its stocks, the broker's JSON rows): the
 * name and code, then the issue price and the subscription date.
 */
public class StockAdapter extends BaseAdapter {
    private final NewStockPurchase page;

    public StockAdapter(NewStockPurchase page) {
        this.page = page;
    }

    private List<Map<String, String>> stocks() {
        @SuppressWarnings("unchecked")
        List<Map<String, String>> stocks = NewStockPurchase.getStocks(page);
        return stocks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows before the page has stocks.
        return stocks() == null ? 0 : stocks().size();
    }

    @Override
    public Object getItem(int position) {
        return stocks().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only has meaning for the list as it is now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both of its text views are overwritten below, so nothing
        // from its previous stock remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Each value comes from its JSON key; a missing key prints as the text null through string
        // concatenation.
        Map<String, String> stock = stocks().get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(stock.get("STOCKNAME") + " " + stock.get("STOCKCODE"));
        ((TextView) row.findViewById(android.R.id.text2)).setText("发行价 " + stock.get("FXJG") + "  申购日 " + stock.get("SGDATE"));
        return row;
    }
}
