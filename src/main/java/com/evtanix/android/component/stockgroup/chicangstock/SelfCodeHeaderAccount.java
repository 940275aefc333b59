/*
 * Layout placeholder for the holding account line: it only inflates with its attributes, and its
 * theme and cache calls do nothing, so callers may invoke them at any time.
 */
package com.evtanix.android.component.stockgroup.chicangstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The holding group's account line over the watch list. No holding group is made in this app, so it
 * stays hidden and has nothing to read.
 */
public class SelfCodeHeaderAccount extends LinearLayout {
    public SelfCodeHeaderAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTheme() {
    }

    /** Reads the holdings kept from the last sync (none here). */
    public void readCCGFromCache() {
    }
}
