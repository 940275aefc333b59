/*
 * Each public call builds a parameter set, sends it through send, and blocks until the reply
 * arrives or 20 seconds pass. The reply's type decides the result: a control or table structure
 * becomes data, while a text structure, or no reply at all, becomes a failure whose message is the
 * text's content. The order and cancel calls work differently and succeed only when the text reply
 * carries their own done id.
 */
package com.evtanix.component.wt.exchangefund

import android.content.Context
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.page.query.TableModel
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.component.wt.exchangefund.base.data.OrderListModel
import com.evtanix.component.wt.exchangefund.holding.HoldingModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ApiResult
import unnamed.ConnectionHelper
import unnamed.PendingRequestMap
import unnamed.QueueItem
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The exchange-fund pages' requests to frame 2633, answered on the calling (background) thread:
 * the fund's details (20601), the funds available (20610) and the order that the server has
 * confirmed (the trade type's confirm page, with the server's flag 36721); the holdings (20503),
 * the orders (20619 all of today's, 20622 those that can be cancelled) and the cancel of the order
 * the server was last asked about (20623), as `unnamed.ExchangeFundOEMDataSource` describes them.
 */
class ExchangeFundRepository(private val context: Context) {

    /** The fund named by its code (2102), for the trade type (35000) of the purchase pages. */
    fun requestFundInfo(fundInfo: FundInfo): ApiResult<FundInfo> {
        val param = ConnectionHelper.newRequestParam().put(2102, fundInfo.fundCode)
        // Only these two trade types add 35000; other types send the code alone.
        if (fundInfo.tradeType == 20601 || fundInfo.tradeType == 20612) {
            param.putInt(35000, fundInfo.tradeType)
        }
        // Values are trimmed, and missing fields become "", except the code, which falls back to
        // the one asked for.
        return when (val struct = send(20601, param)) {
            is StuffCtrlStruct -> ApiResult.Companion.success(1, "", FundInfo(
                fundCode = struct.getCtrlContent(2102)?.trim() ?: fundInfo.fundCode,
                fundName = struct.getCtrlContent(2103)?.trim() ?: "",
                tradeType = fundInfo.tradeType,
                marketType = struct.getCtrlContent(2167)?.trim() ?: "",
                tradeAccount = struct.getCtrlContent(2106)?.trim() ?: "",
            ), null)
            else -> failure(struct)
        }
    }

    /** The funds available (2116), to two decimals. */
    fun requestAvailableBalance(): ApiResult<String> =
        when (val struct = send(20610, ConnectionHelper.newRequestParam())) {
            is StuffCtrlStruct -> ApiResult.Companion.success(1, null,
                struct.getCtrlContent(2116)?.trim()?.toDoubleOrNull()?.let { String.format("%.2f", it) }, null)
            else -> failure(struct)
        }

    /** Places the order the server asked to confirm (flag 36721); the server's text says how it went (3004 done). */
    fun insertOrder(context: Context, fundInfo: FundInfo, amount: String, price: String, tradeType: Int,
                    pageId: Int, flag: String): ApiResult<String> {
        val param = ConnectionHelper.newRequestParam().setReqType(RequestParam.ReqType.TYPE, 262144)
        // An empty flag is left out of the request.
        if (flag.isNotEmpty()) {
            param.put(36721, flag)
        }
        val struct = send(pageId, param)
        val text = (struct as? StuffTextStruct)?.content
        // Success needs a text reply with id 3004. The server's text is both message and data, and
        // it is null when the reply is not text.
        val ok = struct is StuffTextStruct && struct.id == 3004
        return ApiResult(ok, if (ok) 1 else -1, text, text, null)
    }

    /** The fund to redeem (20601 with its code): its name and the shares that can be redeemed (36620). */
    fun requestFundInfo3026(fundInfo: FundInfo): ApiResult<FundInfo> =
        when (val struct = send(20601, ConnectionHelper.newRequestParam().put(2102, fundInfo.code))) {
            is StuffCtrlStruct -> ApiResult.Companion.success(1, "", FundInfo(
                code = struct.getCtrlContent(2102)?.trim() ?: fundInfo.code,
                name = struct.getCtrlContent(2103)?.trim() ?: "",
                maxValidVol = struct.getCtrlContent(36620)?.trim() ?: "0",
            ), null)
            else -> failure(struct)
        }

    /** The shares of the fund that can be redeemed (36620 of its 20601). */
    fun queryAmount(fundInfo: FundInfo): ApiResult<String> {
        val result = requestFundInfo3026(fundInfo)
        // The failure keeps the message of requestFundInfo3026's result, since there is no
        // structure left to read.
        return if (result.isSuccess) ApiResult.Companion.success(1, null, result.data?.maxValidVol, null) else failure(null, result.message)
    }

    /** The exchange-fund holdings (20503; 39256 = 1 for the redemption type 5). */
    fun getHoldingList(type: Int): ApiResult<List<HoldingModel>> {
        val param = ConnectionHelper.newRequestParam()
        // Only type 5 adds 39256; other types ask with no parameters.
        if (type == 5) {
            param.put(39256, "1")
        }
        val reply = send(20503, param)
        // A reply that is not a table, including no reply, fails with the text's content if there
        // is one.
        val struct = reply as? StuffTableStruct ?: return failure(reply)
        val table = TableModel.create(struct, null)
        return ApiResult.Companion.success(1, null, (0 until table.rowCount).map { row ->
            val value = { id: Int -> table.valueAt(id, row, "--") ?: "--" }
            // The ratio is (price - cost) / cost × 100 to two places: cost 1.00 and price 1.10
            // give "10.00%". A cost of 0, or one that is not a number, gives "--".
            val cost = value(2125).toDoubleOrNull() ?: 0.0
            val price = value(2117).toDoubleOrNull() ?: 0.0
            HoldingModel(value(2102), value(2103), value(2125), value(2147), value(3616), value(2117), value(2121),
                value(2124), if (cost > 0) String.format("%.2f%%", (price - cost) / cost * 100) else "--")
        }, null)
    }

    /**
     * Today's exchange-fund orders (20619), those that can be cancelled (20622), or those of a date range (20620,
     * 36633/36634 yyyyMMdd; "0" or empty for no bound).
     */
    fun getOrderList(isCancel: Boolean, startTime: String = "", endTime: String = ""): ApiResult<List<OrderListModel>> {
        val param = ConnectionHelper.newRequestParam().put(2022, "cnjj")
        // Empty or "0" bounds are dropped, so they add no parameter and do not count as a range.
        val start = startTime.takeIf { it.isNotEmpty() && it != "0" }?.also { param.put(36633, it) }
        val end = endTime.takeIf { it.isNotEmpty() && it != "0" }?.also { param.put(36634, it) }
        // isCancel wins over any range, and one bound alone is enough to pick 20620: a start with
        // end "0" sends 20620 with only 36633.
        val pageId = if (isCancel) 20622 else if (start != null || end != null) 20620 else 20619
        val reply = send(pageId, param)
        val struct = reply as? StuffTableStruct ?: return failure(reply)
        val table = TableModel.create(struct, null)
        return ApiResult.Companion.success(1, null, (0 until table.rowCount).map { row ->
            val value = { id: Int -> table.valueAt(id, row, "--") ?: "--" }
            OrderListModel(value(2102), value(2103), value(2140), value(2127), value(2129), value(2126), value(2128),
                value(2109), value(2105))
        }, null)
    }

    /** Cancels the order the server last asked to confirm (20623); 3008 is its answer when done. */
    fun cancelOrder(orderInfo: OrderListModel?): ApiResult<String> {
        val struct = send(20623, ConnectionHelper.newRequestParam())
        val text = (struct as? StuffTextStruct)?.content
        // Success needs a text reply with id 3008; the request itself carries no order fields.
        val ok = struct is StuffTextStruct && struct.id == 3008
        return ApiResult(ok, if (ok) 1 else -1, text, text, null)
    }

    /**
     * The text structure's content takes precedence over the message passed in; both may be null.
     */
    private fun <T> failure(struct: StuffBaseStruct?, message: String? = null): ApiResult<T> =
        ApiResult.Companion.error(-1, (struct as? StuffTextStruct)?.content ?: message, null, null)

    /** Sends 2633/pageId and waits for its reply (null when none comes). */
    private fun send(pageId: Int, param: RequestParam): StuffBaseStruct? {
        val latch = CountDownLatch(1)
        var reply: StuffBaseStruct? = null
        // The callback is registered before the request goes out, so a reply that comes back at
        // once is still caught.
        val instanceId = PendingRequestMap.getInstance().register(QueueItem { struct ->
            reply = struct
            latch.countDown()
        })
        try {
            ConnectionHelper.newConnectionBuilder().build().setFunctionId(2633).setPageId(pageId)
                .setParams(param.getParams()).setInstanceId(instanceId).request()
            // The wait's result is not checked. After 20 seconds without a reply, reply is still
            // null and the callers treat it as a failure.
            latch.await(20, TimeUnit.SECONDS)
        } finally {
            // Removed in finally, so the pending entry goes away on timeout or when the request
            // throws.
            PendingRequestMap.getInstance().remove(instanceId)
        }
        return reply
    }
}
