/*
 * Asks the given input for focus when run. Posting it lets the current tap finish before the focus
 * moves.
 */
package com.evtanix.optimize;

import android.view.View;

/** Gives an input of the conversion page the focus (posted, after the tap that asked for it). */
public class FocusInputTask implements Runnable {
    private final View editor;

    public FocusInputTask(Object page, View editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.requestFocus();
    }
}
