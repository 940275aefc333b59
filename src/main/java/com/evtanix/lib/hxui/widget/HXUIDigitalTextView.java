/*
 * Sets the OpenType feature tnum on the paint, so digits get equal widths when the font has
 * tabular figures; fonts without that feature draw as before. Every constructor ends in the
 * three-argument one, so each path gets the setting.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * A text view for amounts and prices: digits take equal widths (tabular figures), so columns of
 * numbers line up and a changing value doesn't shift.
 */
public class HXUIDigitalTextView extends HXUITextView {

    public HXUIDigitalTextView(Context context) {
        this(context, null);
    }

    public HXUIDigitalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIDigitalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontFeatureSettings("tnum");
    }
}
