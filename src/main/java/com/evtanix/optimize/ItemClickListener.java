package com.evtanix.optimize;

/** A trade page whose stock-search list hides the page's keyboard when a row is picked. */
public interface ItemClickListener {
    boolean hideSoftKeyboard();
}
