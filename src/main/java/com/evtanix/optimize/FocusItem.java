package com.evtanix.optimize;

import android.view.View;

/** An input of the regular-investment registration (KFSJJjjdtDJ) with its input panel and its kind (0 code, 2 amount). */
public class FocusItem {
    public View view;
    public InputFocusHelper helper;
    public int xcode;

    public FocusItem(Object page, Object unused) {
    }
}
