/*
 * Queries one bank's transfer history for a date range and publishes the result through LiveData.
 * requestQuery strips the dashes from both dates and compares them with today's date. It builds
 * the parameters through createRequestParam and sends them to frame 2621, page 20120.
 * processStruct routes the reply: a table becomes a TransferRecordInfo, and text sets the message
 * while the record is reset to null.
 */
package com.evtanix.component.wt.bankstocktransfer.query.singlebank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.DateUtil
import unnamed.StuffStructListener
import unnamed.TextData
import unnamed.TransferRecordInfo

/**
 * 单银行转账历史流水查询页面ViewModel
 */
class SingleBankTransferHistoryFlowQueryViewModel : BaseQueryViewModel() {

    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()
    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    /**
     * Fills only keys 36633 and 36634; requestQuery passes either the dash-free dates or two empty
     * strings.
     */
    private fun createRequestParam(startTime: String, endTime: String): RequestParam {
        return ConnectionHelper.newRequestParam()
            .put(36633, startTime)            //查询开始日期
            .put(36634, endTime)              //查询结束日期
    }

    fun requestQuery(startTime: String, endTime: String) {
        val today = DateUtil.getCurrentDate()
        // The dash-free forms are used both for the comparison with today and as the values sent.
        val startTimeT = startTime.replace("-", "")
        val endTimeT = endTime.replace("-", "")

        // 起止日期均为当天时不传日期
        val requestText = if (startTimeT != today || endTimeT != today) {
            createRequestParam(startTimeT, endTimeT).toRequestText()
        } else createRequestParam("", "").toRequestText()

        val request = ConnectionHelper.getRequestBuilder().build()
            .frameId(2621)
            .pageId(20120)
            .requestText(requestText)

        request(request) {
            processStruct(it, object : StuffStructListener {
                override fun onTableStruct(struct: StuffTableStruct) {
                    _transferRecordInfo.postValue(TransferRecordInfo.fromTable(struct))
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    setMessage(TextData.extractText(struct))
                    // Null replaces any earlier table, so observers do not keep showing stale rows
                    // beside the message.
                    _transferRecordInfo.postValue(null)
                }
            })
        }
    }

}
