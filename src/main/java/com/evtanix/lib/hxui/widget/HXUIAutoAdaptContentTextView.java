/*
 * Subclass that adds no code: all three constructors go straight to the font-fit parent, so
 * fitting starts from the text size given in XML or by setTextSize and stops at the parent's
 * minimum.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view for table cells and key/value rows whose content length varies: the text keeps to
 * one line and shrinks to fit the cell's width ({@link HXUIFontFitTextView}).
 */
public class HXUIAutoAdaptContentTextView extends HXUIFontFitTextView {

    public HXUIAutoAdaptContentTextView(Context context) {
        super(context);
    }

    public HXUIAutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXUIAutoAdaptContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
