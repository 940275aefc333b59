/*
 * Routes a confirm result by outcome: success goes to freezeConfirmLive, and failure goes to
 * freezeResultLive, the same target that pre-freeze results use.
 */
package com.evtanix.component.wt.ipo.pay

import unnamed.ApiResult

internal fun PaySortViewModel.publishConfirmPFreezeResult(action: PaySortViewModel.Action, result: ApiResult<*>) {
    if (result.isSuccess) {
        freezeConfirmLive.value = PaySortViewModel.ResultMessage(action, buildMessageInfo(result))
    } else {
        freezeResultLive.value = PaySortViewModel.ResultMessage(action, buildMessageInfo(result))
    }
}
