/*
 * Array adapter over menu entries for two pages. With the first page, it draws each entry in
 * ArrayAdapter's plain text row. With a menu page, it also colours the row, adds the icon and
 * sends row taps to that page.
 */
package com.evtanix.optimize;

import android.widget.ArrayAdapter;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.List;

/**
 * The XiNan first page's list: the entries the XiNan data service lists (DataTask), a name a line; and a Huafu menu
 * page's (ListParentPage).
 */
public class ListMenuAdapter extends ArrayAdapter<MenuItemData> {
    /**
     * Null for the first page, which turns off the extra styling in getView.
     */
    private com.evtanix.android.component.huafu.ListParentPage menuPage;

    public ListMenuAdapter(FirstPageXiNan page) {
        super(page.getContext(), android.R.layout.simple_list_item_1);
    }

    /** A Huafu menu page's list: each entry's label in its colour, with its icon; a tap tells the page. */
    public ListMenuAdapter(com.evtanix.android.component.huafu.ListParentPage page) {
        super(page.getContext(), android.R.layout.simple_list_item_1);
        this.menuPage = page;
    }

    /**
     * Replaces all entries; clear and addAll each notify the list.
     */
    public void setItems(List<? extends MenuItemData> entries) {
        clear();
        addAll(entries);
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
        if (menuPage != null) {
            // A menu page's entries must be MenuItemModel, or the cast throws.
            MenuItemModel item = (MenuItemModel) getItem(position);
            row.setTextColor(item.color);
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
            row.setOnClickListener(v -> menuPage.onListItemClick(position, item));
        }
        return row;
    }
}
