/*
 * Adds nothing to LinearLayout. Only the XML-inflation constructor exists, so it cannot be built
 * from a context alone.
 */
package com.evtanix.util.bubblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A guide's bubble: a rounded box (its layout's background) around the guide's text. */
public class BubbleLayout extends LinearLayout {
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
