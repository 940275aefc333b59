/*
 * Adds no behaviour of its own: both constructors pass straight to AutoScaleTextView, which does
 * the shrinking.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.AutoScaleTextView;

/** A text whose size shrinks to fit its content (the HK trade page's estimated amount): AutoScaleTextView's. */
public class AutoAdaptContentTextView extends AutoScaleTextView {

    public AutoAdaptContentTextView(Context context) {
        super(context);
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
