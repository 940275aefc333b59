/*
 * A single-method contract, so a dispatcher can start any page's load without knowing its type.
 */
package com.evtanix.optimize;

/** A page that asks the server for its data when it comes to the front ({@link ForegroundDispatcher}). */
public interface RequestSource {
    void request();
}
