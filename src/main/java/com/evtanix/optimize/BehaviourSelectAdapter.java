/*
 * One adapter serves both pickers of the declaration page by switching on mode: 0 lists the stock
 * items, and anything else lists the type strings. setData replaces both arrays together and tells
 * the page the mode, so the page knows whether a tapped row's getItem result is a BehaviourItem or
 * a String.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;

/**
 * The drop-down of the older HK behaviour declaration (ComBehaviourDeclareAll): in mode 0 its stocks with a corporate
 * action (code and name), in mode 1 the business types of the chosen market ("id|name", the name shown). The mode
 * given is the page's list mode, which tells it what a tapped row picks.
 */
public class BehaviourSelectAdapter extends BaseAdapter {
    private final ComBehaviourDeclareAll page;
    private BehaviourItem[] items;
    private String[] types;
    private int mode;

    public BehaviourSelectAdapter(ComBehaviourDeclareAll page, Object unused) {
        this.page = page;
    }

    public void setData(BehaviourItem[] items, String[] types, int mode) {
        this.items = items;
        this.types = types;
        this.mode = mode;
        // The page is told the mode before the redraw, so it reads taps with the same mode the
        // rows were drawn in.
        ComBehaviourDeclareAll.setListMode(page, mode);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mode == 0) {
            return items == null ? 0 : items.length;
        }
        // Any mode other than 0 counts as the type list.
        return types == null ? 0 : types.length;
    }

    @Override
    public Object getItem(int position) {
        return mode == 0 ? items[position] : types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
        view.setPadding(24, 16, 24, 16);
        if (mode == 0) {
            view.setText(items[position].getStockCode() + "  " + items[position].getStockName());
        } else {
            String type = types[position];
            // Only the text after the first bar shows: "1|Acceptance" shows "Acceptance", and a
            // string with no bar shows whole.
            view.setText(type.contains("|") ? type.substring(type.indexOf('|') + 1) : type);
        }
        return view;
    }
}
