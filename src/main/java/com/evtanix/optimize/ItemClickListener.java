/*
 * Contract for trade pages whose stock-search list calls hideSoftKeyboard on a pick; clickAction
 * is optional and does nothing unless a page overrides it.
 */
package com.evtanix.optimize;

/** A trade page whose stock-search list hides the page's keyboard when a row is picked. */
public interface ItemClickListener extends SpinnerItemClickListener {
    boolean hideSoftKeyboard();

    /** A record's row picked (RzrqWeituoRecord): the row's values by column id (2102 the code). */
    default void clickAction(org.json.JSONArray row) {
    }
}
