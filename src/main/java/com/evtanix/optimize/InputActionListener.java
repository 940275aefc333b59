/*
 * Connects the batch collateral page to an InputController. Key events are left unhandled, and
 * every IME action, whatever its id, goes to the page's handler.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/** The batch collateral order's inputs (DbpplTransaction): the code box's done key takes the first stock found. */
public class InputActionListener implements InputEventListener {
    private final DbpplTransaction page;

    public InputActionListener(DbpplTransaction page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false lets the key reach the view's default handling.
        return false;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        page.handleOnImeActionEvent();
    }
}
