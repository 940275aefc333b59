/*
 * Dispatches a middleware reply, by its runtime type, to the matching callbacks of a
 * StuffStructListener. The overload that takes an owner ignores that argument and forwards to the
 * first.
 */
package com.evtanix.component.wt.bankstocktransfer

import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.StuffStructListener

/** Hands a reply to the listener method of its kind (text, ctrl or table); others are ignored. */
fun processStruct(stuffObjects: StuffBaseStruct?, listener: StuffStructListener) {
    // A null reply, like any struct of another type, falls into the empty branch and calls
    // nothing.
    when (stuffObjects) {
        is StuffTextStruct -> {
            // Every text reply reaches all four text callbacks in this order. Ctrl and table
            // replies each reach three callbacks.
            listener.onText(stuffObjects)
            listener.handleTextStruct(stuffObjects)
            listener.onTextStruct(stuffObjects)
            listener.onReceiveText(stuffObjects)
        }
        is StuffCtrlStruct -> {
            listener.onCtrl(stuffObjects)
            listener.handleCtrlStruct(stuffObjects)
            listener.onCtrlStruct(stuffObjects)
        }
        is StuffTableStruct -> {
            listener.onTable(stuffObjects)
            listener.onTableStruct(stuffObjects)
            listener.onReceiveTable(stuffObjects)
        }
        else -> {}
    }
}

/** The same, for a reply to the view model owner's request. */
fun processStruct(owner: Any?, stuffObjects: StuffBaseStruct?, listener: StuffStructListener) =
    processStruct(stuffObjects, listener)
