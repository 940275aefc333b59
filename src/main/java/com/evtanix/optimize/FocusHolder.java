/*
 * Public fields only, filled in by the page. The constructor keeps neither argument, so both
 * reference fields start null and the int starts at 0.
 */
package com.evtanix.optimize;

import android.view.View;

/** An input of the special financing buy (RzrqZxFinancingBuy) and its keyboard helper: a the input, b the helper, c its index. */
public class FocusHolder {
    public View a;
    public InputFocusHelper b;
    public int c;

    public FocusHolder(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, Object unused) {
    }
}
