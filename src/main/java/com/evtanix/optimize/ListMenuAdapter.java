package com.evtanix.optimize;

import android.widget.ArrayAdapter;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.List;

/** The XiNan first page's list: the entries the XiNan data service lists (DataTask), a name a line. */
public class ListMenuAdapter extends ArrayAdapter<MenuItemData> {
    public ListMenuAdapter(FirstPageXiNan page) {
        super(page.getContext(), android.R.layout.simple_list_item_1);
    }

    public void setItems(List<MenuItemData> entries) {
        clear();
        addAll(entries);
    }
}
