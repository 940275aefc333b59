/*
 * Copies the given entries into its own list and shows each one as a padded TextView with the
 * entry's name.
 */
package com.evtanix.optimize;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The transfer home's list: one row a name. */
public class YhzzItemAdapter extends BaseAdapter {
    private final List<YhzzItem> items = new ArrayList<>();

    /**
     * The list is copied, so later changes to the caller's list don't reach the adapter; a null
     * list leaves it empty.
     */
    public void setItems(List<YhzzItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YhzzItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and restyled, so rows still work when the ListView hands
        // back old views.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 14dp converted to pixels for this screen, for example 28 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(getItem(position).getName());
        return row;
    }
}
