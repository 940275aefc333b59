/*
 * A factory object; each call creates a new, empty MutableLiveData holding a PriceType value.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import androidx.lifecycle.MutableLiveData
import com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType

object PriceTypeLiveData : () -> MutableLiveData<PriceType> {
    override fun invoke(): MutableLiveData<PriceType> = MutableLiveData()
}
