/*
 * Queries transfer records for a caller-chosen date range, one page at a time, and publishes the
 * parsed page through transferRecordInfo. requestQuery first strips dashes from both dates and
 * compares them with DateUtil.getCurrentDate. If both ends equal today, empty date strings are
 * sent; otherwise the stripped dates are sent. createRequestParam builds the parameters, and the
 * request uses frame 2907, page 20015. Response handling matches the single-shot flow view model:
 * a table struct is parsed and posted, and a text struct sets message and posts null.
 */
package com.evtanix.component.wt.bankstocktransfer.query.multibank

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

class MultiBankTransferHistoryFlowQueryViewModel : BaseQueryViewModel() {

    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()
    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    // 创建查询参数
    private fun createRequestParam(startTime: String, endTime: String, starRow: Int = 0, rowCount: Int): RequestParam =
        ConnectionHelper.newRequestParam()
            .putString(36633, startTime) // 开始日期
            .putString(36634, endTime) // 结束日期
            .putString(36717, "0")
            .putString(36694, starRow.toString()) // 开始行号
            .putString(36695, rowCount.toString()) // 每页行数


    fun requestQuery(startTime: String, endTime: String, starRow: Int = 0, rowCount: Int) {
        // The comparison below only matches if this returns the same dash-free form as the
        // stripped inputs.
        val today = DateUtil.getCurrentDate()

        // 处理日期格式，去掉 "-" 符号
        val processStartDate = startTime.replace("-", "")
        // A value of the form yyyy-MM-dd becomes yyyyMMdd.
        val processEndDate = endTime.replace("-", "")

        // 当天时间参数设置为空
        val paramEntryArray = if (processStartDate == today && processEndDate == today) {
            createRequestParam("", "", starRow, rowCount).toRequestText()
        } else {
            createRequestParam(processStartDate, processEndDate, starRow, rowCount).toRequestText()
        }

        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(2907)
            .pageId(20015)
            .requestText(paramEntryArray)

        request(request) {
            processStruct(it, object : StuffStructListener {
                override fun onTableStruct(struct: StuffTableStruct) {
                    _transferRecordInfo.postValue(TransferRecordInfo.parse(struct))
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    message = TextData.fromTextStruct(struct)
                    // Null replaces the previous page, so observers must not treat it as an empty
                    // result.
                    _transferRecordInfo.postValue(null)
                }
            })
        }
    }
}
