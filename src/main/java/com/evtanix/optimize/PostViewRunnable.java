/*
 * Holds only the view that is to take the focus when the runnable runs.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** Posted by the early-repurchase page when an input is tapped: the input takes the focus. */
public class PostViewRunnable implements Runnable {
    private final View view;

    public PostViewRunnable(RePurChasePrePage page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // It runs later through a post, so the focus request comes after the current tap has been
        // handled.
        view.requestFocus();
    }
}
