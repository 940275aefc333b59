/*
 * Forwards key and IME events from the order page's inputs to the page's own handlers.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's inputs' keys (back) and IME action (the typed code). */
public class DefaultInputEventListener implements InputEventListener {
    private final OrderTransaction page;

    public DefaultInputEventListener(OrderTransaction page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The page's return value decides whether the key counts as consumed.
        return page.handleKeyEvent(view, keyCode, event);
    }

    @Override
    public void onImeAction(int actionId, View view) {
        page.handleOnImeActionEvent(actionId, view);
    }
}
