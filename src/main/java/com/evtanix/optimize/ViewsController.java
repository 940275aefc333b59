/*
 * Three callbacks with no arguments or results; the page decides what showing, hiding and
 * resetting mean.
 */
package com.evtanix.optimize;

/** What a trade panel asks of the page holding it: show or hide the page's list, and refresh it after an order. */
public interface ViewsController {
    void showViews();

    void hideViews();

    void onReset();
}
