/*
 * Asks the server once for the transfer record list with fixed, empty-date parameters and
 * publishes the outcome through transferRecordInfo. The response passes through processStruct. A
 * table struct is parsed by TransferRecordInfo.parse and posted. A text struct is stored in
 * message and null is posted. Observers should therefore read null as "no record, check message".
 */
package com.evtanix.component.wt.bankstocktransfer.query.multibank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.StuffStructListener
import unnamed.TextData
import unnamed.TransferRecordInfo

class MultiBankTransferFlowQueryViewModel : BaseViewModel() {

    /**
     * Mutable backing holder, exposed to callers only as read-only LiveData.
     */
    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()
    @get:JvmName("getTransferRecordInfo\$library_release")
    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    fun requestTransferRecord() {
        // Both date fields stay empty, the same form the history query sends when the whole range
        // is today.
        val paramEntryArray = ConnectionHelper.newRequestParam()
            .putString(36633, "")
            .putString(36634, "")
            .putString(36717, "0")
            .putString(36693, "0")
            .putString(36694, "")
            .toRequestText()
        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(2901)
            .pageId(20015)
            .requestText(paramEntryArray)

        request(request) {
            processStruct(it, object : StuffStructListener {
                override fun onTableStruct(struct: StuffTableStruct) {
                    // postValue hands the value to the main thread, so observers see it after the
                    // next main-loop turn, not synchronously.
                    _transferRecordInfo.postValue(TransferRecordInfo.parse(struct))
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    message = TextData.fromTextStruct(struct)
                    // Posting null clears any earlier record, so a stale list is not shown next to
                    // the message.
                    _transferRecordInfo.postValue(null)
                }
            })
        }
    }
}
