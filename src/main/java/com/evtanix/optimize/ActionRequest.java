/*
 * Adds nothing: the constructor passes the type, the page id and whether to push onto the stack to
 * NavigationRequest.
 */
package com.evtanix.optimize;

/** The app-user log-in asked from the first page's user name (the user log-in is not in this part). */
public class ActionRequest extends NavigationRequest {
    public ActionRequest(int type, int pageId, boolean addToStack) {
        super(type, pageId, addToStack);
    }
}
