/*
 * Adds a handler for the raw back key, with its key code and event, to the frame's back-action
 * callback.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;

/** An older page that takes the back key and the frame's back action itself (the risk test). */
public interface ComponentView extends BackActionListener {
    boolean onKeyDownBack(int keyCode, KeyEvent event);
}
