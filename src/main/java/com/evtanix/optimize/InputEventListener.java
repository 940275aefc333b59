/*
 * The callback pair that InputController installs on each view it keeps.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

/** Hears the keys and the IME action of the inputs an {@link InputController} keeps. */
public interface InputEventListener {
    /**
     * Return true to consume the key, or false to let the view handle it.
     */
    boolean onKey(View view, int keyCode, KeyEvent event);

    /**
     * Called for every editor action; the controller always reports the action as consumed.
     */
    void onImeAction(int actionId, View view);
}
