/*
 * Text view that remembers the SelectionItem it shows: setModel stores the item and displays its
 * name, and getModel lets the menu read the item back on a tap.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.SelectionItem;

/** A group's row in the watch list's side menu: its name; the current group's row shows selected. */
public class BanKuaiView extends AppCompatTextView {
    private SelectionItem model;

    public BanKuaiView(Context context) {
        super(context);
    }

    public BanKuaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionItem getModel() {
        return model;
    }

    /**
     * Needs a non-null item, since it reads the name at once; the selected state is left to the
     * menu.
     */
    public void setModel(SelectionItem model) {
        this.model = model;
        setText(model.getName());
    }
}
