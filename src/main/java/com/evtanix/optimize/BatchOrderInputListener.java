/*
 * Lets the batch order page hide its keyboard when the keyboard's action key is pressed, and
 * leaves key presses alone.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/** The batch order page's inputs: the keyboard's done action hides the keyboard. */
public class BatchOrderInputListener implements InputEventListener {
    private final BatchOrderTransaction page;

    public BatchOrderInputListener(BatchOrderTransaction page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the view's own handling.
        return false;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        page.hideSoftKeyboard();
    }
}
