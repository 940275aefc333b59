/*
 * Scrolls the page's root layout when the check-code input's focus changes: to the page's keyboard
 * offset when focus arrives, back to the top when it leaves.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** The check code's keyboard up: the page scrolls so that its button stays above it; down: back. */
public class ShvoteKeyboardListener implements View.OnFocusChangeListener {
    private final ShvotePasswordManager page;

    public ShvoteKeyboardListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the vertical position changes; x stays 0. The offset is read again on every focus
        // gain.
        ShvotePasswordManager.getRootLayout(page).scrollTo(0, hasFocus ? ShvotePasswordManager.getKeyboardOffset(page) : 0);
    }
}
