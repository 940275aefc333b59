/*
 * Backs a menu list with an array of FirstPageItem. setItems swaps the array and refreshes the
 * list, and each row, inflated once and then reused, shows its item's title.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/** The list of a first (menu) page: one row a FirstPageItem, showing its title. */
public class FirstPageAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null, so getCount works before setItems is called.
     */
    private FirstPageItem[] items = new FirstPageItem[0];

    public FirstPageAdapter(Object page, Object unused) {
    }

    public void setItems(FirstPageItem[] items) {
        // A null array is replaced by an empty one, which clears the list instead of failing
        // later.
        this.items = items != null ? items : new FirstPageItem[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The item's id serves as the row id.
        return items[position].id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, but its text is always set again, so no earlier title
        // stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.hx_base_layout_menu_item, parent, false);
        ((TextView) row.findViewById(R.id.tv_menu_text)).setText(items[position].title);
        return row;
    }
}
