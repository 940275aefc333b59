/*
 * A node with the base node's content flow that only adds a height listener the node list can set.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;


import unnamed.HeightListener;

/**
 * A first-page node, 四个入口 (the four-entry row), that the first commit names (FirstpageNodeCreatorQs builds it for its
 * node type) and does not hold: written with the members the node list calls. No node configuration
 * in this build lists its type.
 */
public class EntryListFourQs extends AbsFirstpageNodeQs {
    public EntryListFourQs(Context context) {
        super(context);
    }

    public EntryListFourQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private HeightListener entryListFourListener;

    /**
     * Stores the listener; a later call replaces it and null clears it.
     */
    public void setEntryListFourListener(HeightListener listener) {
        this.entryListFourListener = listener;
    }
}
