/*
 * Runs each cancel step on the IO dispatcher, blocking on the source's Future without a time
 * limit. The list and the confirm text are returned exactly as the source gives them.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals

import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfoHeadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.IQueryOrderDataSource
import unnamed.PageModelWithHead

/** The Stock Connect cancel: the orders open to cancel, the confirm of one, the cancel itself. */
class HKWithdrawalsRepository(private val source: IQueryOrderDataSource) {

    suspend fun getWithdrawalsList(): ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBean>> =
        withContext(Dispatchers.IO) { source.queryWithdrawalsOrderList().get() }

    /**
     * position is passed on to the source unchanged.
     */
    suspend fun cancelOrderConfirm(orderInfo: OrderInfo, position: Int): ApiResult<String> =
        withContext(Dispatchers.IO) { source.cancelOrderConfirm(orderInfo, position).get() }

    suspend fun cancelOrder(orderInfo: OrderInfo): ApiResult<MessageInfo> =
        withContext(Dispatchers.IO) {
            val result = source.cancelOrder(orderInfo).get()
            // Keeps the reply's success flag, code and message, and turns its data into a
            // MessageInfo for the page.
            ApiResult(result.isSuccess, result.code, result.message, MessageInfo.of(result.data), null)
        }
}
