/*
 * Maps a tapped grid position to the page's menu item at that position and hands it to the page's
 * handleMenuItem.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/** A tap on the XiNan first page's grid: the page opens the entry's frame. */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final FirstPageXiNan page;

    public GridItemClickListener(FirstPageXiNan page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index the page's current menu list, which is the same list the grid
        // adapter reads.
        page.handleMenuItem(FirstPageXiNan.getMenuItems(page).get(position));
    }
}
