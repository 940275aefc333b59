/*
 * Sends each payment-page request and blocks the calling thread until its reply arrives or 20
 * seconds pass, then turns the reply into an ApiResult. Every public method goes through send,
 * which registers a one-shot receiver, fires the request and unregisters the receiver in every
 * case. Table and ctrl replies are read column by column. A text reply counts as success only when
 * its id is the one expected for that step. Because every call blocks, callers must run these
 * methods off the main thread.
 */
package com.evtanix.component.wt.ipo.pay

import com.evtanix.component.base.connection.RequestParam
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import unnamed.ApiResult
import unnamed.ConnectionHelper
import unnamed.FundsInfo
import unnamed.PendingRequestMap
import unnamed.QueueItem

/**
 * The payment page's requests to frame 2633 (ids chosen here, beside the purchase pages'), answered on
 * the calling (background) thread: 22536 the allotted shares to pay in their payment order (2102 code,
 * 2103 name, 2127 price, 2126 shares, 2133 amount), 22537 the funds (36625 available, 36626
 * pre-frozen), 22538 the question before a pre-freeze or a release (36628: 1 freeze, 2 release; 36627
 * the amount; the server's text 3016 asks, another refuses), 22539 the pre-freeze or release itself
 * (3004 done) and 22540 the payment order (2012 the codes in order).
 */
class PaySortRepository {

    companion object {
        const val FRAME_ID = 2633
        const val PAGE_LIST = 22536
        const val PAGE_FUNDS = 22537
        const val PAGE_FREEZE_CONFIRM = 22538
        const val PAGE_FREEZE = 22539
        const val PAGE_SORT = 22540
        const val TEXT_ID_QUESTION = 3016
        const val TEXT_ID_DONE = 3004
    }

    fun requestZqList(): ApiResult<List<PaySortViewModel.PayItem>> {
        val reply = send(PAGE_LIST, ConnectionHelper.newRequestParam())
        // Anything but a table fails, carrying the server's text when the reply was text.
        val table = reply as? StuffTableStruct ?: return failure(reply)
        // A missing column reads as empty, so a reply without codes yields an empty successful
        // list.
        fun col(id: Int) = table.getData(id) ?: emptyArray()
        val codes = col(2102)
        // The codes column sets the row count, and a shorter column fills with "": three codes
        // with two names give the third row an empty name.
        return ApiResult.Companion.success(1, null, codes.indices.map { i ->
            PaySortViewModel.PayItem(codes[i], col(2103).getOrElse(i) { "" }, col(2127).getOrElse(i) { "" },
                col(2126).getOrElse(i) { "" }, col(2133).getOrElse(i) { "" })
        }, null)
    }

    /** The funds available and pre-frozen. */
    fun requestFunds(): ApiResult<DoubleArray> {
        val reply = send(PAGE_FUNDS, ConnectionHelper.newRequestParam())
        val ctrl = reply as? StuffCtrlStruct ?: return failure(reply)
        // A missing or non-numeric field reads as 0.0; " 1234.50 " reads as 1234.5.
        fun value(id: Int) = ctrl.getCtrlContent(id)?.trim()?.toDoubleOrNull() ?: 0.0
        // Always two values, in this order, which the view model reads by index.
        return ApiResult.Companion.success(1, null, doubleArrayOf(value(36625), value(36626)), null)
    }

    /** The server's question before freezing (or releasing) the money. */
    fun confirmPFreezeFunds(action: PaySortViewModel.Action, money: String): ApiResult<String> =
        textResult(send(PAGE_FREEZE_CONFIRM, freezeParam(action, money)), TEXT_ID_QUESTION)

    /** Freezes (or releases) the money that the funds call for. */
    fun preFreezeFund(action: PaySortViewModel.Action, fundsInfo: FundsInfo?): ApiResult<String> =
        textResult(send(PAGE_FREEZE, freezeParam(action, PaySortViewModel.moneyOf(action, fundsInfo))), TEXT_ID_DONE)

    /** Sets the payment order: the codes in the order they are to be paid. */
    fun updateSort(list: List<String>): ApiResult<String> =
        textResult(send(PAGE_SORT, ConnectionHelper.newRequestParam().put(2012, list.joinToString(","))), TEXT_ID_DONE)

    /**
     * FREEZE sends "1"; every other action sends "2".
     */
    private fun freezeParam(action: PaySortViewModel.Action, money: String): RequestParam =
        ConnectionHelper.newRequestParam().put(36628, if (action == PaySortViewModel.Action.FREEZE) "1" else "2")
            .put(36627, money)

    private fun textResult(struct: StuffBaseStruct?, okId: Int): ApiResult<String> {
        val text = struct as? StuffTextStruct
        // A table reply, no reply or a text with another id gives code -1; only the expected id
        // gives code 1. The text's content and caption go along either way.
        val ok = text != null && text.id == okId
        return ApiResult(ok, if (ok) 1 else -1, text?.content, text?.content, null, text?.caption)
    }

    private fun <T> failure(struct: StuffBaseStruct?): ApiResult<T> =
        ApiResult.Companion.error(-1, (struct as? StuffTextStruct)?.content, null, null)

    /** Sends 2633/pageId and waits for its reply (null when none comes). */
    private fun send(pageId: Int, param: RequestParam): StuffBaseStruct? {
        // The latch waits for exactly one reply; the receiver stores it before counting down.
        val latch = CountDownLatch(1)
        var reply: StuffBaseStruct? = null
        val instanceId = PendingRequestMap.getInstance().register(QueueItem { struct ->
            reply = struct
            latch.countDown()
        })
        try {
            ConnectionHelper.newConnectionBuilder().build().setFunctionId(FRAME_ID).setPageId(pageId)
                .setParams(param.getParams()).setInstanceId(instanceId).request()
            // The await's return value is not checked: on timeout the reply is still null and the
            // callers treat it as a failure.
            latch.await(20, TimeUnit.SECONDS)
        } finally {
            // Removing the entry in finally means it never outlives the wait, whether the reply
            // came, the wait timed out or the request threw.
            PendingRequestMap.getInstance().remove(instanceId)
        }
        return reply
    }
}
