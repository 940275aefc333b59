/*
 * Adapter over two parallel arrays: codes set the row count and the item, and names are paired
 * with them by index; each row is the platform's one-line text item, reused when the list passes
 * one back.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The securities of a meeting in the vote page's drop-down: code and name on each row. */
public class CodeListAdapter extends BaseAdapter {
    private final String[] codes;
    private final String[] names;
    private final Context context;

    public CodeListAdapter(String[] codes, String[] names, Context context) {
        this.codes = codes;
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null codes give an empty list rather than an exception.
        return codes == null ? 0 : codes.length;
    }

    @Override
    public Object getItem(int position) {
        return codes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // Code and name are joined by three spaces; if names is missing or shorter, the name is
        // left blank, e.g. with 3 codes and 2 names, row 2 shows only the code and the spaces.
        view.setText(codes[position] + "   " + (names != null && position < names.length ? names[position] : ""));
        return view;
    }
}
