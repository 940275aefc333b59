/*
 * A linear layout fixed to horizontal orientation in its constructor. It adds no children of its
 * own, so its buttons come from the layout XML or from addView.
 */
package com.evtanix.lib.hxui.widget.buttonbar;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

/**
 * A horizontal bar of buttons (the buttons are its children in the layout).
 */
public class HXUIButtonBar extends HXUILinearLayout {

    public HXUIButtonBar(Context context) {
        this(context, null);
    }

    public HXUIButtonBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIButtonBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
