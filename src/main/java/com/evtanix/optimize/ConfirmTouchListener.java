/*
 * A touch listener that stops the touched view's parent from intercepting the gesture.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** The list inside the add-pledge confirmation (MicroLoanAddPledgeNew) scrolls itself, not the dialog. */
public class ConfirmTouchListener implements View.OnTouchListener {
    public ConfirmTouchListener(MicroLoanAddPledgeNew page, Dialog dialog) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            // With the parent barred from intercepting, a scroll stays in the list and is not
            // taken by an enclosing scrolling container.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
