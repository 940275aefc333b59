/*
 * Adds a refresh entry point to the holdings list. requestRefresh resends the parent's request
 * under the last frame, and setRefreshButtonVisibility accepts the trade page's call without
 * changing anything.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The holdings list of the Guangzhou broker's accounts (account type 552) in a trade page: the holdings list
 * with its own refresh button, which a trade page hides.
 */
public class WeituoChicangListGuangzhou extends WeiTuoChicangStockList {

    public WeituoChicangListGuangzhou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Its refresh button (the list here has none of its own). */
    public void setRefreshButtonVisibility(boolean visible) {
    }

    public void requestRefresh() {
        request();
    }
}
