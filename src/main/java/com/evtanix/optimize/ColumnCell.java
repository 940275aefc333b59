/*
 * Holds one item's views. create reuses the holder already stored in a recycled view's tag, and
 * otherwise inflates the layout and wraps it in a new holder.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ItemHolder;

/**
 * The views of one item a page inflates itself (the option permission page's step titles), looked up
 * by id ({@link ItemHolder}); on the older loan page (MicroLoan) one column of a holding's row, which a
 * page that varies it fills in {@code fillCell}; the page itself fills none.
 */
public class ColumnCell extends ItemHolder {

    public ColumnCell(View convertView) {
        super(convertView);
    }

    /** The holder of convertView, or of the layout inflated for parent when there is none. */
    public static ColumnCell create(Context context, View convertView, ViewGroup parent, int layoutRes) {
        // Reuses the holder only when the tag really is a ColumnCell; a view tagged with anything
        // else is inflated afresh instead of being cast.
        if (convertView != null && convertView.getTag() instanceof ColumnCell) {
            return (ColumnCell) convertView.getTag();
        }
        // attachToRoot is false, so the parent's layout params apply while the list adds the view
        // itself; this method does not set the tag.
        return new ColumnCell(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }
}
