/*
 * Runs Hong Kong Stock Connect order, trade, delivery, statement, withdrawal and cancel queries as
 * callback-driven network requests and returns each reply as a Future. Each public method wraps a
 * private request method in CallbackToFutureAdapter. That method builds a field string with
 * RequestParamBuilder and registers a reply handler with ConnectionHelper's callback registry,
 * which returns a request id. It then sends the request tagged with that id and hooks cancellation
 * so the handler is dropped. The matching result handler removes its own entry, converts a table
 * reply through TableConverter, and completes the Future with an ApiResult.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.oem.withdrawasl

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.util.concurrent.Future
import unnamed.AccountStatementHeadBean
import unnamed.AccountStatementOrderInfoHeadBean
import unnamed.ApiResult
import unnamed.AppConfig2
import unnamed.ComponentBinding
import unnamed.ConnectionHelper
import unnamed.DateUtil
import unnamed.DeliveryOrderHeadBean
import unnamed.DeliveryOrderInfo
import unnamed.DeliveryOrderInfoHeadBean
import unnamed.DeliveryOrderInfoOem
import unnamed.HKStockConnectComponent
import unnamed.IQueryOrderDataSource
import javax.inject.Inject
import unnamed.OemOrderInfo
import unnamed.OrderInfo
import unnamed.OrderInfoHeadBase
import unnamed.OrderStatementInfo
import unnamed.PageModelWithHead
import unnamed.PendingRequestMap
import unnamed.RequestParamBuilder
import unnamed.StatementOrderInfo
import unnamed.TableConverter
import unnamed.TableHead
import unnamed.TableHeadBean
import unnamed.TableRow
import unnamed.TextData
import unnamed.TradeHeadBean
import unnamed.TradeInfo

/**
 * Each instance reads AppConfig2 once, when it is constructed, so later config changes do not
 * alter the type string or page choices of an existing instance.
 */
@ComponentBinding(component = HKStockConnectComponent::class, scoped = true)
class QueryOrderOEMDataSource @Inject constructor() : IQueryOrderDataSource {

    /**
     * Example: with allGgt true, the withdrawal list and cancel-confirm requests send
     * "type*all_ggt|" in field 2212, and the non-Lua cancel sends the bare "all_ggt" in field
     * 2213; with allGgt false they send "type*ggt|" and "ggt".
     */
    private val type = if (AppConfig2.get().allGgt) "all_ggt" else "ggt"
    /**
     * When true, the withdrawal list, cancel and confirm requests use pages 21603, 21605 and
     * 21604; when false they use pages 1806, 1822 and 1806, and only then do cancel and confirm
     * set a request type.
     */
    private val isLua = AppConfig2.get().isLua

    override fun queryTradeList(startTime: String, endTime: String): Future<ApiResult<PageModelWithHead<TableRow, TableHead>>> {
        // The lambda runs immediately and only starts the request; the Future stays pending until
        // onTradeListResult calls set on the completer.
        return CallbackToFutureAdapter.getFuture { callback ->
            requestTradeList(startTime, endTime, callback)
        }
    }

    override fun cancelOrderConfirm(orderInfo: OrderInfo, index: Int): Future<ApiResult<String>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestCancelOrderConfirm(index, callback)
        }
    }

    override fun cancelOrder(orderInfo: OrderInfo): Future<ApiResult<TextData>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestCancelOrder(callback)
        }
    }

    override fun queryDeliveryOrder(
        startTime: String,
        endTime: String
    ): Future<ApiResult<PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestDeliveryOrder(startTime, endTime, callback)
        }
    }

    override fun queryAccountStatementOrder(
        startTime: String,
        endTime: String
    ): Future<ApiResult<PageModelWithHead<OrderStatementInfo, AccountStatementOrderInfoHeadBean>>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestAccountStatementOrder(startTime, endTime, callback)
        }
    }

    override fun queryWithdrawalsOrderList(): Future<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestWithdrawalsOrderList(callback)
        }
    }

    override fun queryOrderList(startTime: String, endTime: String):
            Future<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>> {
        return CallbackToFutureAdapter.getFuture { callback ->
            requestOrderList(startTime, endTime, callback)
        }
    }

    /**
     * Sends to frame 3258 and page 21627, the same as requestDeliveryOrder; the two differ only in
     * the value of field 2175 ("4" here, "0" there) and in the row and header types used to parse
     * the reply.
     */
    private fun requestAccountStatementOrder(
        startTime: String,
        endTime: String,
        callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderStatementInfo, AccountStatementOrderInfoHeadBean>>>
    ) {
        val paramStr = RequestParamBuilder.create()
            .addField(36633, startTime)//《委托》请求字段
            .addField(36634, endTime)//《委托》请求字段
            .addField(2175, "4")
            .toParamString()

        val connectionHelper = ConnectionHelper.shared
        // The handler is registered before the request goes out, so it is in place when the reply
        // arrives; its id becomes the request's instanceId, the value the handler later removes
        // from the registry.
        val requestId = connectionHelper.callbacks().register { stuff ->
            onAccountStatementOrderResult(callback, stuff)
        }
        // Per CallbackToFutureAdapter, this listener runs only if the returned Future is
        // cancelled; it removes the registered handler from the registry.
        callback.addCancellationListener({ removeAccountStatementOrderCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
        connectionHelper.newRequest().build()
            .frameId(3258)
            .pageId(21627)
            .params(paramStr)
            .instanceId(requestId)
            .request()
    }

    private fun onAccountStatementOrderResult(
        callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderStatementInfo, AccountStatementOrderInfoHeadBean>>>,
        stuff: StuffBaseStruct
    ) {
        // The handler unregisters itself before parsing, so each request id is used for exactly
        // one reply.
        ConnectionHelper.shared.callbacks().remove(stuff.instanceId)
        // A reply that is not a table completes the Future normally with the NO_MULLIST_DATA error
        // code rather than failing it with an exception.
        if (stuff is StuffTableStruct) {
            // TableConverter builds one row object per row map with the first lambda and the
            // header with the second; both lambdas read the same reply struct.
            val result = TableConverter.convert(
                stuff,
                { map -> StatementOrderInfo(map) },
                { AccountStatementHeadBean(stuff) }
            )
            // Success always carries code 0 and the converted page as its data.
            callback.set(ApiResult.Companion.success(0, null, result, null))
        } else {
            callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }
    }

    private fun removeAccountStatementOrderCallback(requestId: Int) {
        ConnectionHelper.shared.callbacks().remove(requestId)
    }

    /**
     * Same flow as requestAccountStatementOrder with field 2175 set to "0"; replies are parsed
     * into DeliveryOrderInfoOem rows under a DeliveryOrderHeadBean header.
     */
    private fun requestDeliveryOrder(
        startTime: String,
        endTime: String,
        callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>>>
    ) {
        val paramStr = RequestParamBuilder.create()
            .addField(36633, startTime)//《委托》请求字段
            .addField(36634, endTime)//《委托》请求字段
            .addField(2175, "0")
            .toParamString()

        val connectionHelper = ConnectionHelper.shared
        val requestId = connectionHelper.callbacks().register { stuff ->
            onDeliveryOrderResult(callback, stuff)
        }
        callback.addCancellationListener({ removeDeliveryOrderCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
        connectionHelper.newRequest().build()
            .frameId(3258)
            .pageId(21627)
            .params(paramStr)
            .instanceId(requestId)
            .request()
    }

    private fun onDeliveryOrderResult(
        callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>>>,
        stuff: StuffBaseStruct
    ) {
        ConnectionHelper.shared.callbacks().remove(stuff.instanceId)
        if (stuff is StuffTableStruct) {
            val result = TableConverter.convert(
                stuff,
                { map -> DeliveryOrderInfoOem(map) },
                { DeliveryOrderHeadBean(stuff) }
            )
            callback.set(ApiResult.Companion.success(0, null, result, null))
        } else {
            callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }
    }

    private fun removeDeliveryOrderCallback(requestId: Int) {
        ConnectionHelper.shared.callbacks().remove(requestId)
    }

    private fun requestOrderList(startTime: String, endTime: String,
                                 callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>) {
        var startDate = startTime
        var endDate = endTime
        val today = DateUtil.today()
        // Today's orders and historical orders are served by different pages. Example: if start
        // and end both equal DateUtil.today(), the date fields are sent empty and page 21610 is
        // used; if either date differs, both dates are sent unchanged and page 21612 is used.
        val isToday = startTime == today && endTime == today
        if (isToday) {//当日委托跟历史委托采用不同接口
            startDate = ""
            endDate = ""
        }
        // Field 2167 is always sent as all_ggt here, whatever the type field holds.
        val paramStr = RequestParamBuilder.create()
            .addField(36633, startDate)//《委托》请求字段
            .addField(36634, endDate)//《委托》请求字段
            .addField(2167, "all_ggt")
            .toParamString()
        val connectionHelper = ConnectionHelper.shared
        val requestId = connectionHelper.callbacks().register { stuff ->
            onOrderListResult(callback, stuff)
        }
        callback.addCancellationListener({ removeOrderListCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
        connectionHelper.newRequest().build()
            .frameId(1830)
            .pageId(if (isToday) 21610 else 21612)
            .params(paramStr)
            .instanceId(requestId)
            .request()
    }

    private fun removeOrderListCallback(requestId: Int) {
        ConnectionHelper.shared.callbacks().remove(requestId)
    }

    private fun onOrderListResult(callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>,
                                  stuff: StuffBaseStruct) {
        ConnectionHelper.shared.callbacks().remove(stuff.instanceId)
        if (stuff is StuffTableStruct){
            // Rows are parsed as OemOrderInfo under a plain TableHeadBean header, the same parsing
            // the withdrawal list uses.
            val result =  TableConverter.convert(stuff,  { map -> OemOrderInfo(map) }, { TableHeadBean(stuff) })
            callback.set(ApiResult.Companion.success(0, null, result, null))
        } else {
            callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }
    }

    private fun requestTradeList(startTime: String, endTime: String,
                                 callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<TableRow, TableHead>>>) {
        var startDate = startTime
        var endDate = endTime
        val today = DateUtil.today()
        // This uses the same rule as requestOrderList: both dates equal to today gives empty date
        // fields and page 21609, and any other range keeps the dates and uses page 21611.
        val isToday = startTime == today && endTime == today
        if (isToday) {//当日成交跟历史成交采用不同接口
            startDate = ""
            endDate = ""
        }
        val paramStr = RequestParamBuilder.create()
            .addField(36633, startDate)//《委托》请求字段
            .addField(36634, endDate)//《委托》请求字段
            .addField(2167, "all_ggt")
            .toParamString()

        val connectionHelper = ConnectionHelper.shared
        val requestId = connectionHelper.callbacks().register { stuff ->
            onTradeListResult(callback, stuff)
        }
        callback.addCancellationListener({ removeTradeListCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
        connectionHelper.newRequest().build()
            .frameId(1830)
            .pageId(if (isToday) 21609 else 21611)
            .params(paramStr)
            .instanceId(requestId)
            .request()
    }

    private fun onTradeListResult(callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<TableRow, TableHead>>>,
                                  stuff: StuffBaseStruct) {
        ConnectionHelper.shared.callbacks().remove(stuff.instanceId)
        if (stuff is StuffTableStruct) {
            // Trade rows are parsed as TradeInfo under a TradeHeadBean header.
            val result = TableConverter.convert(stuff, { map -> TradeInfo(map) }, { TradeHeadBean(stuff) })
            callback.set(ApiResult.Companion.success(0, null, result, null))
        } else {
            callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }

    }

    private fun removeTradeListCallback(requestId: Int) {
        ConnectionHelper.shared.callbacks().remove(requestId)
    }

    private fun requestWithdrawalsOrderList(callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>) {
        val requestParam = RequestParamBuilder.create()
        // The type string is wrapped in this form, for example "type*ggt|" when allGgt is false.
        requestParam.addField(2212, "type*$type|")
        val connectionHelper = ConnectionHelper.shared
        // The id from callbacks().add tags the request, and the result and cancel paths later
        // remove that id from PendingRequestMap.
        val requestId = connectionHelper.callbacks().add { stuff ->
            onWithdrawalsOrderResult(callback, stuff)
        }
        connectionHelper.newRequest().build()
            .frameId(3184)
            .pageId(if (isLua) 21603 else 1806)
            .instanceId(requestId)
            .params(requestParam.toParamString())
            .request()
        callback.addCancellationListener({ removeWithdrawalsOrderCallback(requestId) }, GlobalExecutor.shared.threadExecutor())

    }

    private fun onWithdrawalsOrderResult(callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<OrderInfo, OrderInfoHeadBase>>>,
                                         stuff: StuffBaseStruct) {
        PendingRequestMap.instance().remove(stuff.instanceId)
        // A table reply yields the order list with code 0, and a text reply yields the
        // NO_MULLIST_DATA error code.
        if (stuff is StuffTableStruct) {
            val result = TableConverter.convert(stuff, { map -> OemOrderInfo(map) }, { TableHeadBean(stuff) })
            callback.set(ApiResult.Companion.success(0, null, result, null))
        } else if (stuff is StuffTextStruct) {
            callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }
    }

    /**
     * Clears the same PendingRequestMap entry that onWithdrawalsOrderResult clears when a reply
     * arrives.
     */
    private fun removeWithdrawalsOrderCallback(requestId: Int) {
        PendingRequestMap.instance().remove(requestId)
    }

    private fun requestCancelOrder(callback: CallbackToFutureAdapter.Completer<ApiResult<TextData>>) {
        val requestParam = RequestParamBuilder.create()
        // Only the non-Lua request carries the CTRL request type with value 4630 and the type
        // string in field 2213; the Lua request is sent with no fields.
        if (!isLua) {
            requestParam.setReqType(RequestParam.ReqType.CTRL, 4630).addField(2213, type)
        }
        val connectionHelper = ConnectionHelper.shared
        val requestId = connectionHelper.callbacks().add { stuff ->
            onCancelOrderResult(callback, stuff)
        }
        connectionHelper.newRequest().build()
            .frameId(2619)
            .pageId(if (isLua) 21605 else 1822)
            .instanceId(requestId)
            .params(requestParam.toParamString())
            .request()
        callback.addCancellationListener({ removeCancelOrderCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
    }

    private fun onCancelOrderResult(callback: CallbackToFutureAdapter.Completer<ApiResult<TextData>>,
                                    stuff: StuffBaseStruct) {
        PendingRequestMap.instance().remove(stuff.instanceId)
        // Only a text reply completes the Future, with its content parsed by TextData.fromStruct.
        if (stuff is StuffTextStruct) {
            callback.set(ApiResult.Companion.success(0, null, TextData.fromStruct(stuff), null))
        }
    }

    private fun removeCancelOrderCallback(requestId: Int) {
        PendingRequestMap.instance().remove(requestId)
    }

    private fun requestCancelOrderConfirm(index: Int, callback: CallbackToFutureAdapter.Completer<ApiResult<String>>) {
        val requestParam = RequestParamBuilder.create()
        // The selected row index is sent differently per mode: for Lua as int field 34816,
        // otherwise as an "index" param together with keydown=ok and the wrapped type string in
        // field 2212.
        if (isLua) {
            requestParam.addIntField(34816, index)
        } else {
            // 3 shl 16 evaluates to 196608, the value passed with the TYPE request type.
            requestParam.setReqType(RequestParam.ReqType.TYPE, 3 shl 16).addParam("keydown", "ok").addIntParam("index", index).addField(2212, "type*$type|")
        }
        val connectionHelper = ConnectionHelper.shared
        val requestId = connectionHelper.callbacks().add { stuff ->
            onCancelOrderConfirmResult(callback, stuff)
        }
        // The non-Lua confirm goes to frame 3184, page 1806, the same target as the non-Lua
        // withdrawal list request.
        connectionHelper.newRequest().build()
            .frameId(3184)
            .pageId(if (isLua) 21604 else 1806)
            .instanceId(requestId)
            .params(requestParam.toParamString())
            .request()
        callback.addCancellationListener({ removeCancelOrderConfirmCallback(requestId) }, GlobalExecutor.shared.threadExecutor())
    }

    private fun onCancelOrderConfirmResult(callback: CallbackToFutureAdapter.Completer<ApiResult<String>>,
                                           stuff: StuffBaseStruct) {
        PendingRequestMap.instance().remove(stuff.instanceId)
        // The reply's raw text content becomes the success value, with code 0.
        if (stuff is StuffTextStruct) {
            callback.set(ApiResult.Companion.success(0, null, stuff.content, null))
        }
    }

    private fun removeCancelOrderConfirmCallback(requestId: Int) {
        PendingRequestMap.instance().remove(requestId)
    }

}
