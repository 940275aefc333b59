/*
 * Adds nothing to KlineHorizontalPage: its one constructor passes the context and attributes
 * straight on, so every behaviour is the parent's.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

/** The landscape K-line chart of a market index; the landscape page gives its head other columns than a share's. */
public class DpKlineHorizontalPage extends KlineHorizontalPage {

    public DpKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
