package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The drop-down list of a trade page's selector (branches, account types): its rows are child
 * views; clearData empties it when the page lets it go.
 */
public class HexinSpinnerExpandView extends LinearLayout {

    public HexinSpinnerExpandView(Context context) {
        super(context);
    }

    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the rows. */
    public void clearData() {
        removeAllViews();
    }
}
