/*
 * Binds each RowItem to a recycled or freshly inflated view and gives that view a click that sends
 * a FrameRequest for the item's id.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a first page (FjjjFirstPage): each item's layout shows its title, and a tap opens the item's frame
 * with its id as parameter 5, as the fund menu does.
 */
public class RowItemAdapter extends ArrayAdapter<RowItem> {
    private final int layoutId;

    public RowItemAdapter(Object page, Context context, int layoutId, List<RowItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated with attachToRoot false so the list adds it itself; the layout's
        // root must be a TextView for the cast below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        final RowItem item = getItem(position);
        ((TextView) view).setText(item.title);
        // The listener is set again on every bind, so a recycled view always opens the item now
        // shown in it.
        view.setOnClickListener(v -> {
            FrameRequest request = new FrameRequest(0, item.id);
            request.setParam(new RequestParam(5, item.id));
            RequestManager.executeAction((Request) request);
        });
        return view;
    }
}
