/*
 * Receives pull-to-refresh requests: state 1 reloads from the start, state 2 loads the next page.
 */
package com.evtanix.optimize;

/** Told when a pull-to-refresh list asks for data: 1 from the start, 2 the next page. */
public interface RefreshListener {
    void onRefresh(int state);
}
