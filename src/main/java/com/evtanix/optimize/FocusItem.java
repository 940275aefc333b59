/*
 * A data holder shared by two pages, each using its own fields. The constructor stores neither
 * argument, so the references start null and both ints start at 0.
 */
package com.evtanix.optimize;

import android.view.View;

/**
 * An input of the regular-investment registration (KFSJJjjdtDJ) with its input panel and its kind (0 code, 2 amount);
 * the options trade page names the panel keyboard and the kind type (1 price, 2 volume).
 */
public class FocusItem {
    public View view;
    public InputFocusHelper helper;
    public int xcode;
    public InputFocusHelper keyboard;
    public int type;

    public FocusItem(Object page, Object unused) {
    }
}
