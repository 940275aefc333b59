/*
 * Adds a label and a colour to MenuItemData. The page argument is dropped and null is passed up,
 * and toString shows label instead of the inherited name.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.ListParentPage;

/** An entry of a Huafu menu page (ListParentPage): a menu entry with its label, its colour and its icon (0: none). */
public class MenuItemModel extends MenuItemData {
    public String label;
    public int color;

    public MenuItemModel(ListParentPage page) {
        super(null);
    }

    /** The label, as the list shows it. */
    @Override
    public String toString() {
        return label;
    }
}
