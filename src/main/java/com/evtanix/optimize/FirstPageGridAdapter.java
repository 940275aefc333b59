/*
 * Builds the first page's grid cells from the page's name list and icon array, matched by
 * position. Each cell is a centred TextView with the name as its text and, when there is one, the
 * icon above it.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageQS;

/** The first page's grid of entries: each entry's icon over its name. */
public class FirstPageGridAdapter extends BaseAdapter {
    private final FirstPageQS page;

    public FirstPageGridAdapter(FirstPageQS page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return FirstPageQS.getNames(page).size();
    }

    @Override
    public Object getItem(int position) {
        return FirstPageQS.getNames(page).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView. The layout params are taken from the
        // page on every call.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        item.setLayoutParams(FirstPageQS.getItemLayoutParams(page));
        item.setGravity(Gravity.CENTER);
        item.setText(String.valueOf(getItem(position)));
        Bitmap[] icons = FirstPageQS.getIconBitmaps(page);
        // The icon array may be null or shorter than the names. With five names and three icons,
        // positions 3 and 4 get no icon, and passing null clears any icon a reused cell had.
        Bitmap icon = icons != null && position < icons.length ? icons[position] : null;
        item.setCompoundDrawablesWithIntrinsicBounds(null,
                icon != null ? new BitmapDrawable(parent.getResources(), icon) : null, null, null);
        return item;
    }
}
