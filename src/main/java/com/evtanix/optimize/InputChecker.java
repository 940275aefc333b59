/*
 * Public holder pairing one view with its InputFocusHelper and its index; the caller fills the
 * fields.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** One input of the growth-enterprise transfer page with its keyboard helper and its index (0 code, 1 price, 2 volume). */
public class InputChecker {
    public android.view.View view;
    public InputFocusHelper helper;
    public int index;

    public InputChecker(TransactionZxqygzStock page, Object unused) {
    }
}
