/*
 * Callback whose url argument names the page whose loading completed.
 */
package com.evtanix.optimize;

/** Told when a web view has finished loading a page. */
public interface LoadFinishedListener {
    void onLoadFinished(String url);
}
