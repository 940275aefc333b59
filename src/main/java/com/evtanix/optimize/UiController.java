/*
 * Single-method interface through which callers send a UI manager numbered commands.
 */
package com.evtanix.optimize;

/** A UI manager that runs numbered commands (4: switch the quote account). */
public interface UiController {
    void handleCommand(int command);
}
