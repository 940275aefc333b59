/*
 * Runs when a popup on the vote password page closes and hides the page's keyboard, if it has one.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** A drop-down of the vote password page closed: the check code's keyboard goes down with it. */
public class ShvoteDismissListener implements PopupWindow.OnDismissListener {
    private final ShvotePasswordManager page;

    public ShvoteDismissListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        // The keyboard may not exist yet, so it is checked for null first. The accessor is called
        // twice, once to check and once to hide.
        if (ShvotePasswordManager.getKeyboard(page) != null) {
            ShvotePasswordManager.getKeyboard(page).hideKeyboard();
        }
    }
}
