/*
 * A list adapter over two parallel arrays. titles give each row's text; pageIds give the item
 * returned for the same position, so a click handler can look up the page a row opens. setData
 * swaps both arrays together and refreshes the list.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.NewStockFirstPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The title rows of the new-share first page ({@link NewStockFirstPage}): one menu row per title, the page ids beside them. */
public class TitleAdapter extends BaseAdapter {
    private final NewStockFirstPage page;
    /**
     * Both arrays start empty, so getCount is 0 before setData rather than failing on null.
     */
    private String[] titles = new String[0];
    private int[] pageIds = new int[0];

    public TitleAdapter(NewStockFirstPage page) {
        this.page = page;
    }

    /**
     * Both arrays must be non-null, and pageIds must be at least as long as titles. getCount
     * follows titles, so with 3 titles and 2 ids, getItem(2) throws.
     */
    public void setData(String[] titles, int[] pageIds) {
        this.titles = titles;
        this.pageIds = pageIds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the page id boxed as an Integer, not the title.
        return pageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one in, otherwise inflates the menu-item
        // layout; only the text is reset for each position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(page.getContext()).inflate(R.layout.hx_base_layout_menu_item, parent, false);
        ((TextView) row.findViewById(R.id.tv_menu_text)).setText(titles[position]);
        return row;
    }
}
