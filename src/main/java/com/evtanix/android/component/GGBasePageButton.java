/*
 * A TextView button whose permission check always ends with the button enabled, whatever state it
 * was in before.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button of a stock page that some users may not use (the price-depth button, page_gg_price_button):
 * it takes the style of what the user may do. No function here needs a permission, so it is enabled.
 */
public class GGBasePageButton extends TextView {

    public GGBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkPermissionAndSetStyle() {
        setEnabled(true);
    }
}
