/*
 * A plain ScrollView with only the XML constructor, so it can be built from a layout but not
 * directly in code.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of a trade page (order form, quote and holdings). */
public class TransactionScrollView extends ScrollView {

    public TransactionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
