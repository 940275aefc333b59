/*
 * Adds nothing to the shared holdings list except a public refresh entry point that sends the
 * inherited request again. Asking for rows, showing them and picking a row are all handled in the
 * base list.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

/** The holdings list of the growth-enterprise transfer page (asked under its frame 3301); a tapped holding picks the stock. */
public class WeiTuoChicangStockListZxqygz extends WeiTuoChicangStockList {

    public WeiTuoChicangStockListZxqygz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks the holdings again (the title's refresh). */
    public void requestByRefresh() {
        request();
    }
}
