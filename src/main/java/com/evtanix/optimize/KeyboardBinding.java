/*
 * Plain holder that pairs one input view of the repayment page with its InputFocusHelper and an
 * index saying which input it is.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;

/** An input of the broker's margin repayment page and its keyboard (0 the code, 1 the amount, 2 the shares, 3 the contract). */
public class KeyboardBinding {
    public View view;
    public InputFocusHelper keyboard;
    public int index;

    public KeyboardBinding(GuoJinRzrqZjhk page, Object unused) {
    }
}
