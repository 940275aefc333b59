/*
 * Adds nothing beyond passing the page and the view to HandleEditFocusTask.
 */
package com.evtanix.optimize;

import android.view.View;

/** Gives the touched edit box the focus (the fund info list's name for {@link HandleEditFocusTask}). */
public class ActivateInputRunnable extends HandleEditFocusTask {
    public ActivateInputRunnable(Object page, View view) {
        super(page, view);
    }
}
