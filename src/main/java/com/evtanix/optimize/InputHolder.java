/*
 * Public holder of one bank wealth order field, its InputFocusHelper and its index; the
 * constructor sets nothing, so the caller fills all three.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** A field of the bank wealth order page (YhlcRg) with the keyboard helper bound to it and its index. */
public class InputHolder {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public InputHolder(YhlcRg page, Object unused) {
    }
}
