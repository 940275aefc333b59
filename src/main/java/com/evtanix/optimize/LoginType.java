/*
 * Reordering the constants would change their ordinals, which are USER 0 and NONUSER 1.
 */
package com.evtanix.optimize;

/** The XiNan log-in page's tabs, in their order: a user's log-in and a non-user's. */
public enum LoginType {
    USER,
    NONUSER
}
