/*
 * Sends the confirm request with the action and money string, then publishes the result on the
 * main dispatcher, where publishConfirmPFreezeResult routes it by outcome.
 */
package com.evtanix.component.wt.ipo.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaySortViewModel.requestConfirmPFreezeFunds(action: PaySortViewModel.Action, money: String) {
    val result = repository.confirmPFreezeFunds(action, money)
    withContext(Dispatchers.Main) {
        publishConfirmPFreezeResult(action, result)
    }
}
