/*
 * The page reports through the boolean whether it hid the keyboard, and it gets the action id of
 * the key pressed.
 */
package com.evtanix.optimize;

/** An older page that holds input: it hides its soft keyboard and takes the keyboard's action key. */
public interface PageComponentContainer {
    boolean hideSoftKeyboard();

    void onImeAction(int actionId);
}
