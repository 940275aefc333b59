/*
 * Declares the order queries and cancels, each returning a Future of an ApiResult. Date-ranged
 * queries take start and end times as strings and return a page of rows with their table head. The
 * withdrawals list takes no range. cancelOrderConfirm takes the order and an index and answers
 * with a string, while cancelOrder takes only the order.
 */
package unnamed

import java.util.concurrent.Future

/** The Stock Connect order queries, cancels and statements of the broker's trading server. */
interface IQueryOrderDataSource {
    fun queryTradeList(startTime: String, endTime: String): Future<ApiResult<PageModelWithHead<TableRow, TableHead>>>

    fun cancelOrderConfirm(orderInfo: OrderInfo, index: Int): Future<ApiResult<String>>

    fun cancelOrder(orderInfo: OrderInfo): Future<ApiResult<TextData>>

    fun queryDeliveryOrder(startTime: String, endTime: String): Future<ApiResult<PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>>>

    fun queryAccountStatementOrder(startTime: String, endTime: String):
            Future<ApiResult<PageModelWithHead<OrderStatementInfo, AccountStatementOrderInfoHeadBean>>>

    fun queryWithdrawalsOrderList(): Future<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>

    fun queryOrderList(startTime: String, endTime: String): Future<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>
}
