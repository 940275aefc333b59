/*
 * Keeps the page for its context and an array of items. setItems swaps the array and calls
 * notifyDataSetChanged itself, so the list redraws without a separate call.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.XGSGFirstPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The rows of the new-share menu ({@link XGSGFirstPage}): one menu row per {@link XGSGListItem}. */
public class XGSGListAdapter extends BaseAdapter {
    private final XGSGFirstPage page;
    /**
     * May be null; getCount then reports 0 rows.
     */
    private XGSGListItem[] items;

    public XGSGListAdapter(XGSGFirstPage page, XGSGListItem[] items) {
        this.page = page;
        this.items = items;
    }

    public void setItems(XGSGListItem[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no check, so position must be below items.length.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates hx_base_layout_menu_item only when no row is recycled; a recycled row is reused
        // and its text overwritten. Only the item's title is shown; its frameId is not read here.
        View row = convertView != null ? convertView
                : LayoutInflater.from(page.getContext()).inflate(R.layout.hx_base_layout_menu_item, parent, false);
        ((TextView) row.findViewById(R.id.tv_menu_text)).setText(items[position].title);
        return row;
    }
}
