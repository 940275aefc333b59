/*
 * Feeds a grid one page of eight icon entries at a time. setPage chooses the page, and getCount
 * and getItem index into the list that the page object returns. getView draws each entry as a
 * centred TextView with its icon above its text. The list is read again on every call, so a change
 * to it shows once the grid's data is refreshed.
 */
package com.evtanix.optimize;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xiamen.FirstPageForXm;

import java.util.List;

/**
 * One page (eight entries) of the Xiamen first page's grid (and, as EntryGridAdapter, the Huajin one's): each entry its
 * icon over its name.
 */
public class IconGridAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;
    private final FirstPageForXm page;
    private int pageNo;

    public IconGridAdapter(FirstPageForXm page) {
        this.page = page;
    }

    public void setPage(int pageNo) {
        this.pageNo = pageNo;
    }

    @SuppressWarnings("unchecked")
    protected List<IconItem> icons() {
        return FirstPageForXm.getIcons(page);
    }

    @Override
    public int getCount() {
        // With 19 entries, page 2 gives min(8, 19 - 16) = 3 and page 3 gives max(0, -5) = 0, so a
        // page past the end is empty rather than negative.
        return Math.max(0, Math.min(PAGE_SIZE, icons().size() - pageNo * PAGE_SIZE));
    }

    @Override
    public IconItem getItem(int position) {
        // position is relative to the page: on page 1, position 2 reads entry 10 of the whole
        // list.
        return icons().get(pageNo * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one in the parent's context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        IconItem item = getItem(position);
        // Layout params are applied only when a page object is present; otherwise the view keeps
        // the ones it already has.
        if (page != null) {
            view.setLayoutParams(FirstPageForXm.getItemLayoutParams(page));
        }
        view.setGravity(Gravity.CENTER);
        view.setText(item.name);
        // The resource goes in the top slot so the icon sits above the text; the zeros leave the
        // other sides without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0);
        return view;
    }
}
