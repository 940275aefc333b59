/*
 * Reads page.cityMaps on every call instead of copying it, so the adapter shows whatever list the
 * page currently holds. Each entry is expected to be a one-entry map whose value is the city name.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

/** GuoJinMoreDepartmentList's city spinner: each city's name (the one value of its map). */
public class CityAdapter extends BaseAdapter {
    private final GuoJinMoreDepartmentList page;

    public CityAdapter(GuoJinMoreDepartmentList page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows nothing.
        return page.cityMaps == null ? 0 : page.cityMaps.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on each map holding exactly one entry, as CityDataThread builds them, and returns
        // that entry's value.
        return page.cityMaps.get(position).values().iterator().next();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, and otherwise inflates the platform dropdown row,
        // which is a TextView. BaseAdapter's getDropDownView calls this method too, so the open
        // list uses the same row.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        view.setText((String) getItem(position));
        return view;
    }
}
