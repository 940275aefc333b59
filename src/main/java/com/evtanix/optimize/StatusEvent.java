/*
 * A BackEvent made from just its type, letting menu pages raise a status event that behaves as
 * going back.
 */
package com.evtanix.optimize;

/**
 * A menu page's (ListParentPage) status event in place of its action: type 1 goes back to the page before, as a
 * {@link BackEvent}; its value and flag are the older pages' arguments (unused here).
 */
public class StatusEvent extends BackEvent {
    public StatusEvent(int type, int value, boolean flag) {
        super(type);
    }
}
