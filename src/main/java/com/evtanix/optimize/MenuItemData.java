/*
 * Mutable public fields that the caller fills after construction. The page argument is ignored,
 * and toString returns name, so a list that renders items by toString shows the name.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/** An entry of the XiNan first page's grid or list: its name, icon, the frame it opens and, for a web page, its url. */
public class MenuItemData {
    public String name;
    public int iconResId;
    public int frameId;
    public int urlResId;

    public MenuItemData(FirstPageXiNan page) {
    }

    /** The name, as the list shows it. */
    @Override
    public String toString() {
        return name;
    }
}
