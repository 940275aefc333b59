/*
 * Holds a rows-by-columns text table and an optional colour table of the same shape, both set from
 * outside. Each row is drawn into a recycled or new DragableListViewItemExtWeiTuo, with null texts
 * turned into blanks and missing colours replaced by a default.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

/** The HK cancel page's list: one row per open order, its cells in the page's column order. */
public class WithDrawalsAdapter extends BaseAdapter {
    /**
     * values[row][column]; null means the list has no rows.
     */
    private String[][] values;
    /**
     * colors[row][column], matching the shape of values; null gives every cell the default colour.
     */
    private int[][] colors;

    public WithDrawalsAdapter(WithDrawalsHK page) {
    }

    public void setValues(String[][] values) {
        this.values = values;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check, so position must lie within values.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it already is the item type; otherwise a new item is
        // made.
        DragableListViewItemExtWeiTuo item = convertView instanceof DragableListViewItemExtWeiTuo
                ? (DragableListViewItemExtWeiTuo) convertView
                : new DragableListViewItemExtWeiTuo(parent.getContext());
        String[] row = values[position];
        String[] texts = new String[row.length];
        int[] rowColors = new int[row.length];
        for (int c = 0; c < row.length; c++) {
            // A null cell is shown as an empty string.
            texts[c] = row[c] == null ? "" : row[c];
            // A missing colour table or a colour of 0 falls back to 0xFF333333; e.g. colors[2][1]
            // == 0 draws cell 1 of row 2 in that default.
            rowColors[c] = colors == null || colors[position][c] == 0 ? 0xFF333333 : colors[position][c];
        }
        item.setValues(texts, rowColors);
        return item;
    }
}
