/*
 * RzrqPrepay keeps the full order list plus a list of visible indexes into it, and this adapter
 * walks the visible list. Filtering therefore only rewrites indexes while the orders stay where
 * they are. Each row is a plain TextView built in code.
 */
package com.evtanix.optimize;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepay;

import java.util.ArrayList;

/** The pre-set orders shown under the list's filter (RzrqPrepay): a tick, the type, the stock, price and shares. */
public class PrepayAdapter extends BaseAdapter {
    private final RzrqPrepay page;

    public PrepayAdapter(RzrqPrepay page, Object unused) {
        this.page = page;
    }

    @Override
    public int getCount() {
        ArrayList<?> shown = RzrqPrepay.getVisibleIndexes(page);
        // A null index list counts as zero rows, so the list is empty until the page has filtered.
        return shown == null ? 0 : shown.size();
    }

    @Override
    public PrepayOrder getItem(int position) {
        // The position maps through the visible list to the real index, e.g. visible [4, 7] makes
        // position 1 the order at index 7; unlike getCount, this expects the index list to be set.
        int index = (Integer) RzrqPrepay.getVisibleIndexes(page).get(position);
        return (PrepayOrder) RzrqPrepay.getOrderList(page).get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView; the padding is in pixels.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 16, 16, 16);
        PrepayOrder order = getItem(position);
        // A non-empty displayPrice wins, e.g. "10.52" shows in place of price "10.50"; a null or
        // empty one falls back to price.
        String price = order.displayPrice != null && !order.displayPrice.isEmpty() ? order.displayPrice : order.price;
        // A null typeName or stockName prints as empty, while a null stockCode or price prints as
        // the text null.
        row.setText((order.checked ? "☑ " : "☐ ") + (order.typeName == null ? "" : order.typeName) + "  " + order.stockCode
                + " " + (order.stockName == null ? "" : order.stockName) + "  " + price + "  " + order.amount);
        return row;
    }
}
