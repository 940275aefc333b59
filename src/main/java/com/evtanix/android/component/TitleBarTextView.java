/*
 * A plain TextView subclass with the two usual constructors: one for building it in code and one
 * for inflating it with attributes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text button of the title bar (as {@code TitleBarViewFactory.createTextView} makes it, or inflated). */
public class TitleBarTextView extends TextView {

    public TitleBarTextView(Context context) {
        super(context);
    }

    public TitleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
