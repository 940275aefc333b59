/*
 * Public holder of an input view, its InputFocusHelper and its id on the margin targets list; the
 * constructor sets nothing, so the caller fills them.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** An input of the margin targets' list and its input helper. */
public class InputHelperPair {
    public View inputView;
    public InputFocusHelper focusHelper;
    public int inputId;

    public InputHelperPair(RzrqFinancingMark page, Object unused) {
    }
}
