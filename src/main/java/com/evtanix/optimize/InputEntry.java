/*
 * Public holder of one view, its InputFocusHelper and its index; the constructor sets only the
 * view, and the caller sets the rest.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** An input of the early-repurchase page with its keyboard helper and its index. */
public class InputEntry {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public InputEntry(RePurChasePrePage page, View view) {
        this.view = view;
    }
}
