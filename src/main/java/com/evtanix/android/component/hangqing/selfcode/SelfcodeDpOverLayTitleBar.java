/*
 * A LinearLayout subclass that only passes its inflation constructor through; its children and
 * styling come from the layout that declares it.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The index overlay's title row (its layout gives the text); the overlay colours it with its theme. */
public class SelfcodeDpOverLayTitleBar extends LinearLayout {
    public SelfcodeDpOverLayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
