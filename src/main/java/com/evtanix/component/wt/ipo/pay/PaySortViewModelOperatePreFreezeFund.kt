/*
 * Calls repository.preFreezeFund with the action and the current fundsInfoLive value, then hands
 * the result to publishPreFreezeResult on the main dispatcher.
 */
package com.evtanix.component.wt.ipo.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaySortViewModel.operatePreFreezeFund(action: PaySortViewModel.Action) {
    val result = repository.preFreezeFund(action, fundsInfoLive.value)
    withContext(Dispatchers.Main) {
        publishPreFreezeResult(action, result)
    }
}
