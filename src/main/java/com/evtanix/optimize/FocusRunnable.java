/*
 * Keeps the edit box view given at construction and requests focus on it when run, so the view
 * must be non-null because run calls it directly.
 */
package com.evtanix.optimize;

import android.view.View;

/** Gives the tapped edit box the focus once the page's keyboard shows. */
public class FocusRunnable implements Runnable {
    private final View view;

    public FocusRunnable(Object page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
