/*
 * The page calls getPageId to route, setData to hand over a reply and notifyRequest before sending
 * a new request.
 */
package com.evtanix.optimize;

/**
 * A query table that a page around it drives: its page id, the data handed to it, and the notice
 * that a new request is about to go out.
 */
public interface PageCallback {
    int getPageId();

    void setData(DataMessage data);

    void notifyRequest();
}
