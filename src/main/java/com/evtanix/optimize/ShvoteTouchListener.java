/*
 * On any touch, hides the page's keyboard if one exists.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** A touch on the vote password page outside the inputs puts the keyboard away. */
public class ShvoteTouchListener implements View.OnTouchListener {
    private final ShvotePasswordManager page;

    public ShvoteTouchListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ShvotePasswordManager.getKeyboard(page) != null) {
            ShvotePasswordManager.getKeyboard(page).hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling, such as focusing an input.
        return false;
    }
}
