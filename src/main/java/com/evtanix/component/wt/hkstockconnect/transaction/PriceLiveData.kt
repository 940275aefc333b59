/*
 * A factory object; each call returns a fresh, empty MutableLiveData of String.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import androidx.lifecycle.MutableLiveData

object PriceLiveData : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
