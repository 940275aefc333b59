/*
 * Adapter over a fixed string array that renders each entry as a padded TextView built on the
 * page's context. Item ids are simply positions.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** A drop-down list of the vote password page (markets, securities, operations): one text row each. */
public class ShvoteListAdapter extends BaseAdapter {
    private final ShvotePasswordManager page;
    private final String[] items;

    public ShvoteListAdapter(ShvotePasswordManager page, String[] items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list shows no rows instead of failing on
        // the length.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Padding and text are set every time,
        // so a reused row never shows the entry it held before.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
        // setPadding takes raw pixels, so these values are not scaled for screen density.
        row.setPadding(20, 16, 20, 16);
        row.setText(items[position]);
        return row;
    }
}
