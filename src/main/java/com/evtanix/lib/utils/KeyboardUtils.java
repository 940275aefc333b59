/*
 * Hides the soft keyboard for whatever view has focus in the activity that MiddlewareProxy reports
 * as in front.
 */
package com.evtanix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.middleware.MiddlewareProxy;

/** The system keyboard of the activity in front. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Hides the system keyboard from the focused view of the activity in front. */
    public static void hideSoftKeyboard() {
        Activity activity = MiddlewareProxy.getActivity();
        // If there is no activity or no focused view, nothing happens. The focused view's window
        // token tells the input method manager which window to hide the keyboard for, and the flag
        // 0 adds no extra conditions.
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
