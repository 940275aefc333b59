/*
 * Stores the action with its built message in freezeResultLive, whether the call succeeded or
 * failed.
 */
package com.evtanix.component.wt.ipo.pay

import unnamed.ApiResult

internal fun PaySortViewModel.publishPreFreezeResult(
    action: PaySortViewModel.Action,
    result: ApiResult<*>
) {
    freezeResultLive.value = PaySortViewModel.ResultMessage(action, buildMessageInfo(result))
}
