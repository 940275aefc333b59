/*
 * Request that records a target page id and whether the page is pushed onto the back stack, on top
 * of the request type kept by Request.
 */
package com.evtanix.optimize;

/**
 * Asks for the app-user navigation (the user log-in) before a personal page; the page framework's
 * executor runs only frame requests, and the user log-in is not in this part.
 */
public class NavigationRequest extends Request {
    /**
     * The page to open once navigation is done.
     */
    private final int pageId;
    private final boolean addToStack;

    public NavigationRequest(int type, int pageId, boolean addToStack) {
        super(type);
        this.pageId = pageId;
        // Type goes to the superclass; the other two values are stored without checks.
        this.addToStack = addToStack;
    }
}
