/*
 * The items are handed to setData at construction, and each call inflates a fresh row without
 * reusing convertView. The shown name comes from two parallel arrays on the page, struct fields
 * and struct names: the same index links a field to its name.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.weituo.component.XinGuInfo;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.List;

/**
 * The fields of a new share on its detail page ({@link XinGuInfo}): each item's name shown by the
 * page's struct name at the same index as its struct field, and its value.
 */
public class XinGuInfoAdapter extends GenericListAdapter<XinGuInfoItem> {
    private final XinGuInfo page;

    public XinGuInfoAdapter(XinGuInfo page, Context context, int layoutId, List<XinGuInfoItem> items) {
        super(context, layoutId);
        this.page = page;
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
        XinGuInfoItem item = data.get(position);
        String[] fields = XinGuInfo.getStructFields(page);
        String[] names = XinGuInfo.getStructNames(page);
        // Falls back to the raw item name when no field matches.
        String label = item.name;
        // Stops at the shorter array, so a field with no name at its index is never matched; when
        // a field repeats, the last match wins.
        for (int i = 0; i < fields.length && i < names.length; i++) {
            if (fields[i].equals(item.name)) {
                label = names[i];
            }
        }
        ((TextView) row.findViewById(R.id.xg_info_name)).setText(label);
        ((TextView) row.findViewById(R.id.xg_info_value)).setText(item.value);
        return row;
    }
}
