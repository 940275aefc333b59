/*
 * Sends the new sort order to the repository, then publishes the result on the main dispatcher.
 */
package com.evtanix.component.wt.ipo.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaySortViewModel.updateSortToServer(list: List<String>) {
    val result = repository.updateSort(list)
    withContext(Dispatchers.Main) {
        publishSortResult(result)
    }
}
