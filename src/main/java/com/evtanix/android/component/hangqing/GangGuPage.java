/*
 * Abstract, so only a subclass that completes ExpandablePage can be created; the constructor just
 * forwards to it.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 港股 market page, a market-list page that ExpandablePage names (its lists keep no cache colour
 * hint). Its lists are not in this part: no frame shows it.
 */
public abstract class GangGuPage extends ExpandablePage {
    public GangGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
