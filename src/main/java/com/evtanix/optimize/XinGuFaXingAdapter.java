/*
 * Position 0 is a header built from the page's show names, and the other positions map to data
 * shifted by one. Every call inflates a fresh LinearLayout and adds one equal-weight TextView per
 * show key.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.XinGuFaXing;

import java.util.List;

/**
 * The new-issue list of {@link XinGuFaXing}: a header row of the page's show names, then one row
 * per share with the values of its show keys.
 */
public class XinGuFaXingAdapter extends GenericListAdapter<List<XinGuProperty>> {
    private final XinGuFaXing page;

    public XinGuFaXingAdapter(XinGuFaXing page, Context context, int layoutId) {
        super(context, layoutId);
        this.page = page;
    }

    @Override
    public int getCount() {
        // One extra row for the header; e.g. 5 shares give 6 rows, with data 0 to 4 at positions 1
        // to 5.
        return super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? XinGuFaXing.getShowNames(page) : data.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so cells are never appended twice to the same row.
        LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, parent, false);
        String[] keys = XinGuFaXing.getShowKeys(page);
        String[] names = XinGuFaXing.getShowNames(page);
        for (int i = 0; i < keys.length; i++) {
            String text = "";
            // Header cells take names at the same index, so names must be at least as long as
            // keys.
            if (position == 0) {
                text = names[i];
            } else {
                // Scans the share's properties for the key: when a key repeats, the last match
                // wins, and a missing key leaves the cell empty.
                for (XinGuProperty property : data.get(position - 1)) {
                    if (keys[i].equals(property.name)) {
                        text = property.value;
                    }
                }
            }
            TextView cell = new TextView(context);
            cell.setText(text);
            // Width 0 with weight 1 splits the row evenly; e.g. 4 keys give each cell a quarter.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
