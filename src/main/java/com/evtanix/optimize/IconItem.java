/*
 * Plain holder of one grid entry's text, icon resource and the ids that the grid and its click
 * handling read; the fields are public and the caller sets them directly.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xiamen.FirstPageForXm;

/** An entry of the Xiamen (and Huajin) first page's grid: its name, icon and the frame it opens. */
public class IconItem {
    public String name;
    public int imageRes;
    public int linkPageId;

    /** The Huajin first page's names for the icon and the frame (its grid reads these). */
    public int iconId;
    public int pageId;

    public IconItem(FirstPageForXm page) {
    }

    public IconItem(com.evtanix.android.component.qs.huajin.FirstPageForHuaJin page) {
    }
}
