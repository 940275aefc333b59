/*
 * Asks the server about a clicked row of an order table and turns the reply into either a
 * confirmation prompt or a plain message. handleTableRowClick builds an encrypted request that
 * carries the row index and passes it to the inherited request helper. A StuffTextStruct reply
 * with one particular id posts a ConfirmMessageInfo, built from the clicked OrderListModel, to
 * confirmMessageInfo. Other StuffTextStruct replies go to setMessage, and replies of any other
 * type are ignored.
 */
package com.evtanix.component.wt.exchangefund.withdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.ConnectionHelper
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo
import com.evtanix.component.wt.exchangefund.base.data.OrderListModel
import unnamed.TextData
import com.evtanix.middleware.data.mobile.StuffTextStruct

class WithdrawalViewModel(mRepository: ExchangeFundRepository) : BaseWithdrawalViewModel(mRepository) {

    /**
     * The lazy delegate still runs during construction, because the public property below reads it
     * in its initializer.
     */
    private val _confirmMessageInfo: MutableLiveData<ConfirmMessageInfo> by lazy {
        MutableLiveData()
    }

    val confirmMessageInfo: LiveData<ConfirmMessageInfo> = _confirmMessageInfo

    fun handleTableRowClick(
        listModel: OrderListModel,
        row: Int
    ) {
        // Only the row index changes between calls; the control value and the other parameter are
        // fixed.
        val content = ConnectionHelper.getRequestParam()
            .setParam(RequestParam.ReqType.CTRL, "2026")
            .setParam(2022, "cnjj")
            .setParam(2020, row)
            .build()

        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .setFunctionId(2633)
            .setSubFunctionId(20623)
            .setContent(content)
            .encrypt(true)

        // The reply is checked by type, so a non-StuffTextStruct result does nothing.
        request(request) { data ->
            if (data is StuffTextStruct) {
                // On this id, the reply's own caption and content are not shown, and the prompt is
                // filled from the local listModel instead.
                if (data.id == 3024) {
                    // the server asks for confirmation of the selected order
                    _confirmMessageInfo.postValue(
                        ConfirmMessageInfo(
                            listModel.code,
                            listModel.name,
                            false,
                            listModel.entrustPrice,
                            getActionLabelByAction(listModel.business, listModel.isSzReits),
                            listModel.entrustVolume,
                            listModel.business,
                            listModel.hasBusinessName(),
                            listModel.isSzReits
                        )
                    )
                } else {
                    // For any other id, the server's caption and content are shown unchanged.
                    setMessage(TextData.Builder().apply {
                        setCaption(data.caption)
                        setContent(data.content)
                    }.build())
                }
            }
        }
    }

}
