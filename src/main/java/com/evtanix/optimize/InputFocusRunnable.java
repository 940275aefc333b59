/*
 * A Runnable that gives focus to one view when it runs, so the request can be posted to run later;
 * the page argument is not kept.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The input whose helper shows takes the focus. */
public class InputFocusRunnable implements Runnable {
    private final View view;

    public InputFocusRunnable(RzrqFinancingMark page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
