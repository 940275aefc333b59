/*
 * One method, called with whether new messages wait and their data.
 */
package com.evtanix.optimize;

/** A page part that shows the message centre's badge: told whether new messages wait. */
public interface ForegroundListener {
    void notifyBadgeUpdate(Boolean hasNew, Object data);
}
