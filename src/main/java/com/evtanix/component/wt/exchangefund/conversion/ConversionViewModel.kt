/*
 * Drives a fund conversion screen: it queries holdings, turns a clicked table row into a
 * transfer-out fund code, looks up fund details for either side, then submits the conversion and
 * its confirmation. Every request uses frame 2633 and goes through the inherited request call.
 * Text replies all pass through handleCommonTextStruct, which sends them either to confirmContent
 * for a dialog or to the shared message. clearData resets every LiveData and the row-click flag.
 */
package com.evtanix.component.wt.exchangefund.conversion

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.MessageInfo
import unnamed.ConnectionHelper
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.component.base.page.query.TableModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

class ConversionViewModel : BaseQueryViewModel() {
    companion object {
        /**
         * Text reply id that opens a second confirmation dialog; confirm adds an extra request
         * type only for this id.
         */
        const val SHOW_SECOND_CONFIRM_DIALOG = 1000
        const val FRAME_ID_EXCHANGE_FUND = 2633

        //转换请求
        const val PARAM_ID_TRANSFER_OUT_FUND_CODE = 36688 //转出基金代码
        const val PARAM_ID_TRANSFER_OUT_FUND_NAME = 36689 //转出基金名称
        const val PARAM_ID_TRANSFER_IN_FUND_CODE = 36690 //转入基金代码
        const val PARAM_ID_TRANSFER_IN_FUND_NAME = 36691 //转入基金名称
        const val PARAM_ID_CONVERSION_MOUNT = 36692 //转换份额

    }

    /**
     * Holds one side at a time: a transfer-out lookup fills the out name and available amount,
     * while a transfer-in lookup fills only the in name, so the other fields stay null.
     */
    class FundInfo {
        var transferOutFundName: String? = null//转出基金名称
        var transferInFundName: String? = null //转入基金名称
        var availableMount: String? = null//可用份额
    }

    //转出基金代码
    private val _transferOutFundCode = MutableLiveData<String>()
    val transferOutFundCode: LiveData<String> = _transferOutFundCode

    //基金信息
    private val _fundInfo = MutableLiveData<FundInfo>()
    val fundInfo: LiveData<FundInfo> = _fundInfo

    //确认内容
    private val _confirmContent = MutableLiveData<MessageInfo>()
    val confirmContent: LiveData<MessageInfo> = _confirmContent

    //标识是否已点击列表行
    var enlager = false

    /**
     * 查询持仓
     */
    fun queryFundHolding() {
        requestQuery(FRAME_ID_EXCHANGE_FUND, 20503, null)
    }

    /**
     * 请求基金信息
     */
    fun requestFundInfo(fundCode: String, isTransferOut: Boolean) {
        // The fund code goes under field 2102, the same id handleTableRowClick reads from a row;
        // only this request is marked encrypted.
        val requestParam = ConnectionHelper.getRequestParam()
        val requestParamContent =
            requestParam.put(2102, fundCode).build()
        val request =
            ConnectionHelper.getRequest().build()
                .setFrameId(FRAME_ID_EXCHANGE_FUND).setPageId(20601)
                .requestText(requestParamContent).encrypt(true)
        // isTransferOut is captured so the reply fills the matching side of FundInfo.
        request(request) { structBase ->
            handleFundInfoResponse(structBase, isTransferOut)
        }
    }

    /**
     * 转换请求
     * @param outFundCode 转出基金代码
     * @param outFundName 转出基金名称
     * @param inFundCode 转入基金代码
     * @param inFundName 转入基金名称
     * @param mount 转换份额
     */
    fun conversionRequest(
        outFundCode: String,
        outFundName: String,
        inFundCode: String,
        inFundName: String,
        mount: String
    ) {
        val requestParam = ConnectionHelper.getRequestParam()
        val requestParamContent =
            requestParam.put(PARAM_ID_TRANSFER_OUT_FUND_CODE, outFundCode)
                .put(PARAM_ID_TRANSFER_OUT_FUND_NAME, outFundName)
                .put(PARAM_ID_TRANSFER_IN_FUND_CODE, inFundCode)
                .put(PARAM_ID_TRANSFER_IN_FUND_NAME, inFundName)
                .put(PARAM_ID_CONVERSION_MOUNT, mount)
                .build()
        val request =
            ConnectionHelper.getRequest().build()
                .setFrameId(FRAME_ID_EXCHANGE_FUND).setPageId(20608)
                .requestText(requestParamContent)
        // Only text replies are handled here; any other struct type is ignored.
        request(request) {
            if (it is StuffTextStruct) {
                handleCommonTextStruct(it)
            }
        }
    }

    private fun handleFundInfoResponse(structBase: StuffBaseStruct, isTransferOutFund: Boolean) {
        when (structBase) {
            is StuffCtrlStruct -> {
                val fundInfo = FundInfo()
                if (isTransferOutFund) {
                    // Field 2103 carries the fund name for either direction; values are trimmed
                    // before use.
                    fundInfo.transferOutFundName =
                        (structBase.getCtrlContent(2103)).trim()//转出基金名称
                    fundInfo.availableMount =
                        (structBase.getCtrlContent(36620)).trim()//可用份额
                } else {
                    //转入基金名称
                    fundInfo.transferInFundName =
                        (structBase.getCtrlContent(2103)).trim()
                }
                // Each lookup posts a fresh FundInfo, so a transfer-in lookup replaces the one
                // holding the out name and available amount; observers must keep the earlier
                // values themselves.
                _fundInfo.postValue(fundInfo)
            }

            is StuffTextStruct -> {
                //处理普通文本结构
                handleCommonTextStruct(structBase)
            }
        }
    }

    fun handleTableRowClick(row: Int) {
        val tableModel = tableModel.value
        // With no table loaded yet, the click does nothing and the flag is left unchanged.
        tableModel?.let {
            //转出基金代码
            enlager = true
            // Reads column 2102 of the clicked row as the transfer-out fund code.
            _transferOutFundCode.postValue(it.getRowValue(2102, row))
        }
    }

    @VisibleForTesting
    internal fun handleCommonTextStruct(struct: StuffTextStruct) {
        when (struct.id) {
            SHOW_SECOND_CONFIRM_DIALOG -> {
                // The message carries the id 1000, which the dialog later passes back to confirm.
                _confirmContent.postValue(MessageInfo.Builder().apply {
                    setId(struct.id)
                    setContent(struct.content)
                }.build())
            }

            //交易确认
            3016 -> {
                _confirmContent.postValue(MessageInfo.fromStruct(struct))
            }

            3004 -> {
                // clearData runs through runOnMainThread, and the message is set without waiting
                // for it.
                runOnMainThread {
                    //清除数据
                    clearData()
                }

                setMessage(MessageInfo.fromStruct(struct))
            }

            else -> setMessage(MessageInfo.fromStruct(struct))
        }
    }

    fun clearData() {
        // Posting null means observers of all three LiveData must accept null.
        _transferOutFundCode.postValue(null)
        _fundInfo.postValue(null)
        _confirmContent.postValue(null)
        enlager = false
    }

    fun confirm(id: Int) {
        val requestParam = ConnectionHelper.getRequestParam()
        if (id == SHOW_SECOND_CONFIRM_DIALOG) {
            // Only for the second-confirm dialog is the request type set, to 1 shl 18 = 262144;
            // any other id sends empty parameters.
            requestParam.put(RequestParam.ReqType.TYPE, 1 shl 18)
        }
        val request = ConnectionHelper.getRequest().build()
            .setFrameId(FRAME_ID_EXCHANGE_FUND).setPageId(20609)
            .requestText(requestParam.build())
        // Replies loop back through handleCommonTextStruct, so another 1000 or 3016 reply opens a
        // further dialog.
        request(request) {
            if (it is StuffTextStruct) {
                handleCommonTextStruct(it)
            }
        }
    }
}
