package com.evtanix.optimize;

/** Takes the keys of the app keyboard a page's input shows (InputFocusHelper.showPanel). */
public interface InputHandler {
    /** The keyboard's confirm key. */
    void onConfirm(android.view.View input);
}
