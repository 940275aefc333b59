/*
 * Callback with no arguments, so the implementer learns only that the load failed, not why.
 */
package com.evtanix.optimize;

/** Told when a web view fails to load its page. */
public interface LoadFailListener {
    void onPageLoadFail();
}
