package com.evtanix.component.wt.hkstockconnect.datasource.base.query

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.IQueryOrderDataSource
import unnamed.OrderInfo
import unnamed.OrderInfoHeadBase
import unnamed.PageModelWithHead

/** The Stock Connect queries over the broker's data source. */
class HKQueryRepository(private val source: IQueryOrderDataSource) {

    /** The orders of the date range (today's when both ends are today). */
    suspend fun queryTodayOrders(startTime: String, endTime: String): ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>> =
        withContext(Dispatchers.IO) { source.queryOrderList(startTime, endTime).get() }
}
