/*
 * Adapts a list of DetailItem to one plain TextView per row, built from the host view's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The detail lines of a vote record: title and value on each row. */
public class ResultDetailsAdapter extends BaseAdapter {
    private final View page;
    private final List<DetailItem> items;

    public ResultDetailsAdapter(View page, List<DetailItem> items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public DetailItem getItem(int position) {
        // No range check: a position outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other convertView is replaced. Padding is set
        // again on every bind.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
        view.setPadding(30, 16, 30, 16);
        DetailItem item = getItem(position);
        // A null value shows as "--"; for example, an item named Price with a null value reads
        // Price：--.
        view.setText(item.name + "：" + (item.value == null ? "--" : item.value));
        return view;
    }
}
