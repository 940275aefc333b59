package com.evtanix.optimize;

/** The keys of the keyboard an options trade page's input shows (InputFocusHelper.showKeyboard). */
public interface KeyboardActionListener extends InputHandler {
}
