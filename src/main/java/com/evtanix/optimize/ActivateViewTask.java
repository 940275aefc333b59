/*
 * Keeps only the target view; the page argument is not stored.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) for the field whose keyboard shows: the field takes the focus. */
public class ActivateViewTask implements Runnable {
    private final View target;

    public ActivateViewTask(YhlcRg page, View target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Checking first avoids asking for focus again when the field already has it.
        if (!target.isFocused()) {
            target.requestFocus();
        }
    }
}
