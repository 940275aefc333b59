/*
 * A table page reports the dialog and OK choice, a help request with its message, and the page
 * number wanted.
 */
package com.evtanix.optimize;

/** A table page's dialog answers, help requests and the next page asked for. */
public interface PageStateListener {
    void notifyDialogClick(boolean ok, int dialogId);

    void requestHelp(DataMessage message);

    void requestNextPage(int pageNo);
}
