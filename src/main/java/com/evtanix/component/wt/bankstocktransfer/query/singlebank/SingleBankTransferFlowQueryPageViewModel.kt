/*
 * Requests one bank's transfer records and publishes the result through LiveData.
 * requestSingleBankRecord builds a fixed parameter set and sends it to frame 2621, page 1829
 * through the inherited request call. processStruct then passes the reply to one of two listener
 * callbacks. A table reply becomes a TransferRecordInfo; a text reply sets the message and posts
 * null.
 */
package com.evtanix.component.wt.bankstocktransfer.query.singlebank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.StuffStructListener
import unnamed.TextData
import unnamed.TransferRecordInfo

/**
 * 单银行转账流水查询页面ViewModel
 */
class SingleBankTransferFlowQueryPageViewModel : BaseQueryViewModel() {

    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()
    /**
     * Holds no value until the first reply, and null after a text reply, so observers must handle
     * null.
     */
    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    fun requestSingleBankRecord() {
        // Every value is fixed, so each call sends the same request; keys 36633 and 36634 are sent
        // empty.
        val requestText = ConnectionHelper.newRequestParam()
            .put(36633, "")
            .put(36634, "")
            .put(36717, "0")
            .put(36693, "0")
            .put(36694, "")
            .toRequestText()

        val request = ConnectionHelper.getRequestBuilder().build()
            .frameId(2621)
            .pageId(1829)
            .requestText(requestText)

        request(request) {
            processStruct(it, object : StuffStructListener {
                override fun onTableStruct(struct: StuffTableStruct) {
                    _transferRecordInfo.postValue(TransferRecordInfo.fromTable(struct))
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    setMessage(TextData.extractText(struct))
                    // Posting null after the message clears any table an earlier call left for
                    // observers.
                    _transferRecordInfo.postValue(null)
                }
            })
        }
    }

}
