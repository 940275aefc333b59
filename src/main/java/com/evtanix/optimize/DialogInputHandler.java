/*
 * Turns a keyboard confirm on any of the page's inputs into the page's done action.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The growth-enterprise transfer page's keyboard keys: confirm on an input hands its action to the page. */
public class DialogInputHandler implements InputHandler {
    private final TransactionZxqygzStock page;

    public DialogInputHandler(TransactionZxqygzStock page) {
        this.page = page;
    }

    /**
     * The input view is ignored: whichever field confirms, the page gets IME_ACTION_DONE and
     * decides for itself what comes next.
     */
    @Override
    public void onConfirm(android.view.View input) {
        page.onImeAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }
}
