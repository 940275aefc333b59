/*
 * A factory object whose every invocation returns a new, empty MutableLiveData of String.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import androidx.lifecycle.MutableLiveData

object ExpectedMoneyLiveData : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
