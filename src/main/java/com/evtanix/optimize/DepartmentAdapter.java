/*
 * Shows the page's filtered branch list in the platform's two-line list item. The page replaces
 * filteredDepartments, and the adapter reads the field afresh on each call.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

/** GuoJinMoreDepartmentList's branches of the chosen city (none while no city is chosen): name, then address and phone. */
public class DepartmentAdapter extends BaseAdapter {
    private final GuoJinMoreDepartmentList page;

    public DepartmentAdapter(GuoJinMoreDepartmentList page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null filtered list counts as empty, so the list can bind before any city is picked.
        return page.filteredDepartments == null ? 0 : page.filteredDepartments.size();
    }

    @Override
    public Object getItem(int position) {
        return page.filteredDepartments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given; otherwise it inflates with the parent's
        // context.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        DepartmentInfo info = (DepartmentInfo) getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(info.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(info.address + "  " + info.phone);
        return view;
    }
}
