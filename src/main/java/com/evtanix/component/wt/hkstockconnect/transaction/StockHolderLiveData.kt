/*
 * A factory object whose every call returns a new, empty MutableLiveData of String.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import androidx.lifecycle.MutableLiveData

object StockHolderLiveData : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
