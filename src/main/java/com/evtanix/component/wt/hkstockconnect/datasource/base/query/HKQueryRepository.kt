/*
 * Suspending queries over IQueryOrderDataSource, each awaiting the source's Future on the IO
 * dispatcher. Orders and deliveries come back as the source gives them. History orders convert
 * millisecond times to dates and reuse the order query. The statement and the history deals are
 * rebuilt into new pages that keep the total count. A reply without data passes on its success
 * flag, code and message with no page.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.query

import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfoHeadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.BankStatementHead
import unnamed.DeliveryOrderInfo
import unnamed.DeliveryOrderInfoHeadBean
import unnamed.StatementOrderInfo
import unnamed.IQueryOrderDataSource
import unnamed.OrderInfo
import unnamed.OrderInfoHeadBase
import unnamed.PageModelWithHead
import unnamed.TableHead
import unnamed.TableRow
import unnamed.timestampToDate

/** The Stock Connect queries over the broker's data source. */
class HKQueryRepository(private val source: IQueryOrderDataSource) {

    /** The orders of the date range (today's when both ends are today). */
    suspend fun queryTodayOrders(startTime: String, endTime: String): ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>> =
        withContext(Dispatchers.IO) { source.queryOrderList(startTime, endTime).get() }

    /** The orders from one time (milliseconds) to another, by day. */
    suspend fun queryHistoryCommission(begin: Long, end: Long): ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>> =
        queryTodayOrders(begin.timestampToDate(), end.timestampToDate())

    /** The deliveries (交割单) of the date range. */
    suspend fun queryDelivery(startTime: String, endTime: String): ApiResult<PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>> =
        withContext(Dispatchers.IO) { source.queryDeliveryOrder(startTime, endTime).get() }

    /** The statement (对账单) of the date range, as its reply's table. */
    suspend fun queryBankStatement(startTime: String, endTime: String): ApiResult<PageModelWithHead<TableRow, BankStatementHead>> {
        // Only the fetch runs on IO; the rebuilding below runs on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) { source.queryAccountStatementOrder(startTime, endTime).get() }
        // totalCount is copied across, so the list's count survives the rebuild.
        val statement = result.data?.let { page ->
            // the source makes each row a StatementOrderInfo over the row's values
            PageModelWithHead(page.rows.map { TableRow((it as StatementOrderInfo).rowData) }, BankStatementHead.of(page.head))
                .apply { totalCount = page.totalCount }
        }
        // The last argument is always null here.
        return ApiResult(result.isSuccess, result.code, result.message, statement, null)
    }

    /** The deals of the date range as the history deal list reads them. */
    suspend fun queryHistoryDeal(startTime: String, endTime: String): ApiResult<PageModelWithHead<TradeInfo, TradeInfoHeadBean>> {
        // Fetches the raw table through queryDeals and reshapes it below.
        val result = queryDeals(startTime, endTime)
        // Every row becomes a TradeInfo over its values, and the head is always
        // TradeInfoHeadBean.create(), not the reply's own head.
        val deals = result.data?.let { page ->
            PageModelWithHead(page.rows.map { TradeInfo(it.rowData) }, TradeInfoHeadBean.create()).apply { totalCount = page.totalCount }
        }
        return ApiResult(result.isSuccess, result.code, result.message, deals, null)
    }

    /** The deals of the date range (today's when both ends are today). */
    suspend fun queryDeals(startTime: String, endTime: String): ApiResult<PageModelWithHead<TableRow, TableHead>> =
        withContext(Dispatchers.IO) { source.queryTradeList(startTime, endTime).get() }
}
