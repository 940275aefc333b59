package com.evtanix.component.wt.ipo.pay

import unnamed.ApiResult

internal fun PaySortViewModel.publishSortResult(result: ApiResult<*>) {
    if (result.isSuccess) {
        // Success and failure messages go to separate fields; the reload below still follows
        // either way.
        sortSuccessMsg.value = buildMessageInfo(result)
    } else {
        failMsg.value = buildMessageInfo(result)
    }
    // Reload the list after every sort update, whatever its outcome
    requestZqList()
}
