/*
 * A Runnable, posted for later, that asks the view it was built with to take the input focus; the
 * page argument is not kept.
 */
package com.evtanix.optimize;

import android.view.View;

/** Posted when a page's input is tapped: the input takes the focus. */
public class HandleEditFocusTask implements Runnable {
    private final View view;

    public HandleEditFocusTask(Object page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
