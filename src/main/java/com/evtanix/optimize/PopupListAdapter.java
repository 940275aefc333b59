/*
 * Renders each String item as a row inflated from layoutRes, reusing convertView when the list
 * offers one.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** The drop-down list of the automatic exercise page: one line of text per contract or strategy. */
public class PopupListAdapter extends BaseListAdapter<String> {

    /**
     * Only context and layoutRes reach BaseListAdapter, and getView reads them from there.
     */
    public PopupListAdapter(StockOptionXQAuto page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of layoutRes must be a TextView for the cast below; attachToRoot is false so
        // the list adds the row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ((TextView) view).setText(getItem(position));
        return view;
    }
}
