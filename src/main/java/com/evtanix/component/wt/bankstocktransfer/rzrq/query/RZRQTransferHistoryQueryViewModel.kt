/*
 * Queries a transfer history for a date range and publishes the result to observers. requestQuery
 * strips the hyphens from both dates, builds the parameters with createRequestParam, and sends
 * them through the base class's request. processStruct then routes the reply to one of two
 * listener callbacks. A table reply becomes a TransferRecordInfo, while a text reply is shown as a
 * message and clears the record to null.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.query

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

class RZRQTransferHistoryQueryViewModel : BaseQueryViewModel() {

    /**
     * Written only from the reply callbacks with postValue, so it can be updated off the main
     * thread; null means the last reply was text, not a table.
     */
    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()

    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    /**
     * The dates are sent exactly as passed, so callers here pass either hyphen-free dates or two
     * empty strings.
     */
    private fun createRequestParam(startTime:String, endTime:String): RequestParam {
        return ConnectionHelper.newRequestParam()
            .put(36633, startTime)// 开始日期
            .put(36634, endTime)// 结束日期
            .put(36717, "0")// 人民币
            .put(36694, "0")// 余额划拨银行总行 -	余额查询
            .put(36695, "0")// 主营账户：全部  -  	余额查询
    }

    /**
     * 请求页面查询
     * @param startTime  格式化的时间  YYYY-MM-DD
     * @param endTime    格式化的时间  YYYY-MM-DD
     */
    fun requestQuery(startTime: String , endTime: String) {
        val today = DateUtil.getToday()
        // Both dates are compared with DateUtil.getToday() and sent in this hyphen-free form.
        val startTimeNew = startTime.replace("-", "")
        val endTimeNew = endTime.replace("-", "")
        // The empty range is used only when both ends are today; if just one end is today, the
        // full range is sent.
        val params = if (startTimeNew == today && endTimeNew == today){   // 交易日为当日，要求startDate&endDate为空
             createRequestParam("" , "").toRequestText()
        }else{
             createRequestParam(startTimeNew, endTimeNew).toRequestText()
        }
        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2915)//功能号
            .pageId(20055) //表头请求参数
            .requestText(params)
        request(request) {
            processStruct(this, it, object : StuffStructListener {
                override fun onReceiveTable(struct: StuffTableStruct) {
                    //表格数据
                    _transferRecordInfo.postValue(TransferRecordInfo.fromTable(struct))
                }

                override fun onReceiveText(struct: StuffTextStruct) {
                    setMessage(
                        TextData.from(struct)
                    )
                    // Posting null after the message lets observers drop a table from an earlier
                    // query.
                    _transferRecordInfo.postValue(null)
                }
            })
        }
    }


}
