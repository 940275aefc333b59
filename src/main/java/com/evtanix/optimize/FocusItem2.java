/*
 * Holds, for one input, its view, the input panel helper bound to it and its index. The
 * constructor sets none of these, so they are assigned afterwards through the public fields.
 */
package com.evtanix.optimize;

import android.view.View;

/** An input of the collateral transfer page with the input panel bound to it and its index (0 code, 1 amount, 2 account). */
public class FocusItem2 {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public FocusItem2(Object page, Object unused) {
    }
}
