/*
 * Draws the article list page's dataList as one TextView per article; it keeps no copy, so every
 * call reads the page's list as it is at that moment.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.XNJDZList;

/** XNJDZList's lines: each article's title, time and summary. */
public class ListAdapter extends BaseAdapter {
    private final XNJDZList page;

    public ListAdapter(XNJDZList page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // After changing dataList, the page must call notifyDataSetChanged, or the list keeps
        // working from a stale count.
        return page.dataList.size();
    }

    @Override
    public ListRequest getItem(int position) {
        return page.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        ListRequest article = getItem(position);
        line.setPadding(24, 16, 24, 16);
        // Title and time share the first line, two spaces apart, and the summary goes on the
        // second line.
        line.setText(article.text1 + "  " + article.text2 + "\n" + article.text3);
        return line;
    }
}
