/*
 * Stores one view at construction and requests focus on it when run. A null view makes the run do
 * nothing.
 */
package com.evtanix.optimize;

import android.view.View;

/** Gives the input whose panel opens the focus, after the tap that opened it. */
public class FocusItemRunnable implements Runnable {
    private final View view;

    public FocusItemRunnable(Object page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.requestFocus();
        }
    }
}
