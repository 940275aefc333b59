/*
 * Supplies the Huajin first page's grid cells. The icon list comes from the page through icons(),
 * and each cell the superclass builds gets its item's icon drawn above the text. A tap on a cell
 * routes the item's pageId through the page.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

import java.util.List;

/** One page (eight entries) of the Huajin first page's grid, as the Xiamen one's; a tap runs the entry's frame command. */
public class EntryGridAdapter extends IconGridAdapter {
    private final FirstPageForHuaJin page;

    public EntryGridAdapter(FirstPageForHuaJin page) {
        super(null);
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<IconItem> icons() {
        // The page's list is converted to List<IconItem> without a check, hence the suppressed
        // warning.
        return FirstPageForHuaJin.getIconItems(page);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes IconGridAdapter builds each cell as a TextView. The listener is
        // replaced on every bind, so a recycled cell never keeps an earlier item's click.
        TextView view = (TextView) super.getView(position, convertView, parent);
        final IconItem item = getItem(position);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconId, 0, 0);
        view.setOnClickListener(v -> FirstPageForHuaJin.callRouteCommand(page, item.pageId));
        return view;
    }
}
