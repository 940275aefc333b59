/*
 * Keeps the search box view given at construction and requests focus on it when run. A null view
 * makes the run a no-op.
 */
package com.evtanix.optimize;

import android.view.View;

/** Gives the search box whose panel opens the focus, after the tap that opened it. */
public class FocusPopupRunnable implements Runnable {
    private final View view;

    public FocusPopupRunnable(Object page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.requestFocus();
        }
    }
}
