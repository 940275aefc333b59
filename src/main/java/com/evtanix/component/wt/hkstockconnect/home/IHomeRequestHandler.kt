/*
 * Receives the view model itself and decides which of its requests to start.
 */
package com.evtanix.component.wt.hkstockconnect.home

/** Picks which of the home view model's requests run when the page asks for data. */
interface IHomeRequestHandler {
    fun handleRequest(viewModel: HomeViewModel)
}
