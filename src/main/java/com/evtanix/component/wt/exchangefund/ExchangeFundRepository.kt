package com.evtanix.component.wt.exchangefund

import android.content.Context
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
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
 * confirmed (the trade type's confirm page, with the server's flag 36721).
 */
class ExchangeFundRepository(private val context: Context) {

    /** The fund named by its code (2102), for the trade type (35000) of the purchase pages. */
    fun requestFundInfo(fundInfo: FundInfo): ApiResult<FundInfo> {
        val param = ConnectionHelper.newRequestParam().put(2102, fundInfo.fundCode)
        if (fundInfo.tradeType == 20601 || fundInfo.tradeType == 20612) {
            param.putInt(35000, fundInfo.tradeType)
        }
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
        if (flag.isNotEmpty()) {
            param.put(36721, flag)
        }
        val struct = send(pageId, param)
        val text = (struct as? StuffTextStruct)?.content
        val ok = struct is StuffTextStruct && struct.id == 3004
        return ApiResult(ok, if (ok) 1 else -1, text, text, null)
    }

    private fun <T> failure(struct: StuffBaseStruct?): ApiResult<T> =
        ApiResult.Companion.error(-1, (struct as? StuffTextStruct)?.content, null, null)

    /** Sends 2633/pageId and waits for its reply (null when none comes). */
    private fun send(pageId: Int, param: RequestParam): StuffBaseStruct? {
        val latch = CountDownLatch(1)
        var reply: StuffBaseStruct? = null
        val instanceId = PendingRequestMap.getInstance().register(QueueItem { struct ->
            reply = struct
            latch.countDown()
        })
        try {
            ConnectionHelper.newConnectionBuilder().build().setFunctionId(2633).setPageId(pageId)
                .setParams(param.getParams()).setInstanceId(instanceId).request()
            latch.await(20, TimeUnit.SECONDS)
        } finally {
            PendingRequestMap.getInstance().remove(instanceId)
        }
        return reply
    }
}
