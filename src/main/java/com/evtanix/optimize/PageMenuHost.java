/*
 * One call per arriving push message tells the page to redraw its message-centre entry.
 */
package com.evtanix.optimize;

/** A page that shows the message centre's entry and redraws it when a push message arrives. */
public interface PageMenuHost {
    void notityPushUpdate();
}
