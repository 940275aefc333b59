/*
 * Holds only the target view and calls requestFocus on it each time it runs, at whatever moment
 * the runnable is executed.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** Gives the focus to the Huajin first page's input that asked for it. */
public class ViewFocusTask implements Runnable {
    private final View view;

    public ViewFocusTask(FirstPageForHuaJin page, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
