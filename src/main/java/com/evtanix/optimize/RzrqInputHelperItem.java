/*
 * A plain holder whose public fields the caller sets after construction; the constructor assigns
 * nothing, so the fields start as null, null and 0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** One input field of a margin order page and its input helper (0 the code, 1 the price, 2 the volume). */
public class RzrqInputHelperItem {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public RzrqInputHelperItem(RzrqTransaction page, Object unused) {
    }
}
