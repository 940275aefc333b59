/*
 * A plain TextView with only the two-argument constructor, so it can be inflated from XML but not
 * built in code from a Context alone.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The call auction's name strip under the head line (id bid_name_view), as wide as the chart's auction
 * part; the head line shows and hides it. No layout of the first commit places one.
 */
public class BidColorView extends TextView {

    public BidColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
