/*
 * A Request that adds nothing but a constructor; the type code alone tells the executor what to
 * do.
 */
package com.evtanix.optimize;

/**
 * The older pages' request to go back (type 1: to the previous page). It is run like every
 * {@link Request}: RequestManager/MiddlewareProxy hand it to the page framework's executor.
 */
public class BackEvent extends Request {

    public BackEvent(int type) {
        super(type);
    }
}
