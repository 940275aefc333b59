package com.evtanix.optimize;

import com.evtanix.android.component.xiamen.FirstPageForXm;

/** An entry of the Xiamen first page's grid: its name, icon and the frame it opens. */
public class IconItem {
    public String name;
    public int imageRes;
    public int linkPageId;

    public IconItem(FirstPageForXm page) {
    }
}
