/*
 * A BackEvent with nothing added; the type goes straight to the superclass.
 */
package com.evtanix.optimize;

/** The back command a page sends to close itself. */
public class DefaultBackEvent extends BackEvent {

    public DefaultBackEvent(int type) {
        super(type);
    }
}
