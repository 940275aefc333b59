/*
 * One listener serves two pages. Built with the buy/sell page, it only forwards focus changes.
 * Built with the structured-fund panel, it forwards keys and IME actions to that panel. One of the
 * two page fields is always null.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinTransactionNew;

/** The keyboard turns to one of the buy/sell page's inputs, or away from it. */
public class KeyboardStateListener implements View.OnFocusChangeListener, InputEventListener {

    private final GuoJinTransactionNew page;
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    public KeyboardStateListener(GuoJinTransactionNew page) {
        this.page = page;
    }

    /** The structured-fund buy/sell panel's keys: back leaves its search, the code's IME action takes the stock. */
    public KeyboardStateListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        // page stays null here, so an instance built this way must not be set as a focus listener.
        this.page = null;
        this.fundPage = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        // Without the fund panel, keys are reported as not handled.
        return fundPage != null && fundPage.onKeyDown(view, keyCode, event);
    }

    @Override
    public void onImeAction(int actionId, View view) {
        if (fundPage != null) {
            fundPage.handleOnImeActionEvent(actionId, view);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        page.handleFocusChange(view, hasFocus);
    }
}
