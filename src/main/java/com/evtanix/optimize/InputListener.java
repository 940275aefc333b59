/*
 * Event listener for the vote declaration fields. Keys are never consumed, and each IME action,
 * with its id and source view, is passed to the page's static focusNext to move on.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsbAll;

/** The HK vote declaration page's fields (HKtpsbAll): a field's IME action moves on to the next field. */
public class InputListener implements InputEventListener {
    private final HKtpsbAll page;

    public InputListener(HKtpsbAll page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the field's own handling.
        return false;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        HKtpsbAll.focusNext(page, actionId, view);
    }
}
