/*
 * Holds a mutable list of row items that callers fill through getRows. Code, name, market and
 * account are read from each row by fixed column ids. Each view is a single text line showing the
 * name, then the code. The second group of getters are aliases that return the same values under
 * other names.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

/**
 * The stocks a trade page lists (the sell page's holdings): rows of values by column id, shown as
 * name and code.
 */
public class DefaultStockAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is created here but handed out by getRows. Callers add to it directly and must call
     * notifyDataSetChanged themselves.
     */
    private final ArrayList<StockRowItem> rows = new ArrayList<>();

    public DefaultStockAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<StockRowItem> getRows() {
        return rows;
    }

    public String getStockCode(int position) {
        // Column 2102 supplies the code; getStockName reads column 2103.
        return rows.get(position).getField(2102);
    }

    public String getStockName(int position) {
        return rows.get(position).getField(2103);
    }

    /** The row's market, in the column the resources name (weituo_chicang_market_name_id). */
    public String getStockMarket(int position) {
        // The column id is parsed from a string resource on each call; a non-numeric resource
        // would throw NumberFormatException.
        return rows.get(position).getField(Integer.parseInt(context.getString(R.string.weituo_chicang_market_name_id)));
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false));
        // Name and code are separated by two spaces; a null field shows as "null".
        view.setText(getStockName(position) + "  " + getStockCode(position));
        return view;
    }

    /** The rows (as getRows), as the margin order page asks them. */
    public ArrayList<StockRowItem> getItems() {
        // Returns the same list object that getRows returns, not a copy.
        return getRows();
    }

    public String getCode(int position) {
        return getStockCode(position);
    }

    public String getName(int position) {
        return getStockName(position);
    }

    /** The row's shareholder account (column 2106). */
    public String getAccountCode(int position) {
        return rows.get(position).getField(2106);
    }
}
