/*
 * Lists the cancellable orders through the base class's paged query and cancels one after a
 * confirmation. A row click stores that row's contract in pendingContract and posts the
 * confirmation. withdrawalConfirm takes the contract and clears it, so one confirmation sends at
 * most one cancel. The confirmation and the server's reply both go out through dialogInfo.
 */
package com.evtanix.component.wt.reitsfund.withdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.TextData

/**
 * REITs 撤单: lists the exchange-fund orders that can still be cancelled (frame 2633, page 20622,
 * paged by 36694/36695, as the exchange-fund data source asks them) and cancels the one the user
 * picks after a confirmation. A row click posts a confirmation ([CODE_CONFIRM]); confirming sends
 * the cancel of the row's contract (2135) on the cancel frame 2619, and the server's answer is
 * posted as a message under its own id.
 */
class WithdrawalViewModel : BaseQueryViewModel() {
    private val _dialogInfo = MutableLiveData<TextData?>()
    val dialogInfo: LiveData<TextData?> = _dialogInfo

    /**
     * Set by a row click and cleared when the cancel is sent; null means there is nothing to send.
     */
    private var pendingContract: String? = null

    fun query(startRow: Int, rowCount: Int) {
        query(FRAME_EXCHANGE_FUND, PAGE_CANCELLABLE_ORDERS, startRow, rowCount)
    }

    /** Asks to confirm the cancel of the order in the given row. */
    fun handleTableRowClick(index: Int) {
        // With no table, a row out of range or no contract in the row, nothing is posted and
        // pendingContract keeps its earlier value.
        val model = table ?: return
        if (index < 0 || index >= model.rowCount) {
            return
        }
        val contract = model.getValueById(ID_CONTRACT, index) ?: return
        pendingContract = contract
        val content = StringBuilder()
        // One "header：value" line per column. A missing header leaves the label empty, so with
        // headers [代码, 名称] and three columns the third line starts with "：".
        for (c in 0 until model.columnCount) {
            content.append(model.headers.getOrNull(c) ?: "").append("：")
                .append(model.getValue(index, c, "") ?: "").append('\n')
        }
        content.append("确定撤销该委托吗？")
        // This uses setValue, not postValue, so it must be called on the main thread.
        _dialogInfo.value = TextData.Builder().setCode(CODE_CONFIRM).setTitle("撤单确认").setContent(content.toString()).build()
    }

    /** Sends the cancel of the order confirmed last. */
    fun withdrawalConfirm() {
        val contract = pendingContract ?: return
        // Cleared before sending, so a second tap on confirm sends nothing.
        pendingContract = null
        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .setFrameId(FRAME_CANCEL)
            .setPageId(PAGE_CANCEL)
            .setRequestText(ConnectionHelper.createRequestParam().putString(ID_CONTRACT, contract).toRequestString())
        request(request) { reply ->
            if (reply is StuffTextStruct) {
                val message = TextData.fromTextStruct(reply)
                // setValue must run on the main thread, so the reply goes through runOnMainThread.
                runOnMainThread {
                    _dialogInfo.value = message
                }
            }
        }
    }

    companion object {
        /** The exchange-fund (场内基金) function frame. */
        const val FRAME_EXCHANGE_FUND = 2633

        /** Its list of the orders that can be cancelled. */
        const val PAGE_CANCELLABLE_ORDERS = 20622

        /**
         * The cancel carries the contract number as its only field.
         */
        const val FRAME_CANCEL = 2619
        const val PAGE_CANCEL = 1806

        /** Contract number column. */
        const val ID_CONTRACT = 2135

        /** The page shows a confirmation for this code. */
        const val CODE_CONFIRM = 3024
    }
}
