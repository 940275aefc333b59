/*
 * Requests transfer records with no request text and publishes the parsed table through
 * transferRecordInfo. If the reply is text instead, it sets that as the message and posts null.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.query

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

class RZRQTransferResultsQueryPageViewModel : BaseViewModel() {

    private val _transferRecordInfo = MutableLiveData<TransferRecordInfo?>()

    /**
     * Fixes the getter's JVM name explicitly instead of leaving it to the compiler's internal-name
     * mangling.
     */
    @get:JvmName("getTransferRecordInfo\$library_release")
    internal val transferRecordInfo: LiveData<TransferRecordInfo?> = _transferRecordInfo

    /**
     * 请求划转记录数据
     */
    fun requestTransferRecord() {
        // Unlike the history query, no parameters or date range are attached.
        val request = ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2875)//功能号
            .pageId(2011) //表头请求参数
        request(request) {
            processStruct(this, it, object : StuffStructListener {
                override fun onReceiveTable(struct: StuffTableStruct) {
                    //表格数据
                    _transferRecordInfo.postValue(TransferRecordInfo.fromTable(struct))
                }


                // A text reply carries no table, so the message is shown and observers are
                // cleared.
                override fun onReceiveText(struct: StuffTextStruct) {
                    setMessage(
                        TextData.from(struct)
                    )
                    _transferRecordInfo.postValue(null)
                }

            })

        }
    }


}
