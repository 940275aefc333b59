/*
 * Public fields only, filled in by the page. The constructor keeps neither argument, so view and
 * helper start null and index starts at 0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

/** An input of the margin repayment page and its input helper (0 the code, 1 the amount, 2 the shares, 3 the contract). */
public class FocusHelperEntry {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public FocusHelperEntry(RzrqZjhk page, Object unused) {
    }
}
