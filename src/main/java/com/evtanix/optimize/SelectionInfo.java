/*
 * Adds a position setter so callers can mark the tapped stock; it forwards to the inherited
 * setIndex.
 */
package com.evtanix.optimize;

/**
 * The stocks of a quote list with the one tapped, as the market tables name the app's
 * {@link unnamed.LabelList}: sent through RequestManager.send, it is the list MiddlewareProxy keeps.
 */
public class SelectionInfo extends unnamed.LabelList {
    public void setPosition(int position) {
        setIndex(position);
    }
}
