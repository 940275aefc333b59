/*
 * Feeds a drop-down with the vote page's StockItem rows, one plain TextView per row; the page
 * swaps the whole array through setItems.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The HK vote declaration page's drop-down of its stocks (HKtpsbAll): each row's code, notice and proposal. */
public class ItemAdapter extends BaseAdapter {
    private final View page;
    /**
     * May be null, which shows as an empty list.
     */
    private StockItem[] items;

    public ItemAdapter(View page, StockItem[] items) {
        this.page = page;
        this.items = items;
    }

    public void setItems(StockItem[] items) {
        this.items = items;
        // Makes the drop-down re-read its count and rows after the swap.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public StockItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, and otherwise builds one from the page's
        // context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
        view.setPadding(24, 16, 24, 16);
        StockItem item = items[position];
        // Two spaces separate the parts: code 00001, notice 3 and proposal 2 give "00001  公告3
        // 议案2".
        view.setText(item.getStockCode() + "  公告" + item.getGgbh() + "  议案" + item.getYabh());
        return view;
    }
}
