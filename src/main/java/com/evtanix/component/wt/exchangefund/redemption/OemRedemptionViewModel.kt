/*
 * Drives a fund redemption flow: picking a holding row, fetching fund details and sending the
 * redemption confirmation request. Results go out through LiveData fields and the message channel
 * inherited from BaseRedemptionViewModel. A row click stores its index in mLastCcClickIndex. The
 * confirmation request sends that index only while it is not -1, so the row click must come first
 * for the row to be included. requestFundInfo keeps at most one fund lookup running on the IO
 * dispatcher.
 */
package com.evtanix.component.wt.exchangefund.redemption

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.component.wt.exchangefund.holding.HoldingModel
import com.evtanix.middleware.data.mobile.StuffTextStruct
import kotlinx.coroutines.launch
import unnamed.ConnectionHelper
import unnamed.MathUtils
import kotlinx.coroutines.Dispatchers

class OemRedemptionViewModel(mRepository: ExchangeFundRepository) : BaseRedemptionViewModel(mRepository) {
    override fun handleTableRowClick(tableModel: HoldingModel, row: Int) {
        clearData()
        // Kept for redemptionConfirmContentReq, which adds it to the request as index 2020.
        mLastCcClickIndex = row

        val fundInfo = FundInfo(
            code = tableModel.code,
            name = tableModel.name,
            nav = MathUtils.multiplyWithScale6(tableModel.netValue).toString(),

            maxValidVol = tableModel.availableShare,// 可用份额
            presellAmount= tableModel.redeemableAmount//可赎回金额
        )
        // postValue hands the value to observers on the main thread, so the call works from any
        // thread.
        _fundInfo.postValue(fundInfo)
    }

    /**
     * 构造并发送赎回确认请求
     */
    override fun redemptionConfirmContentReq(context: Context, fundInfo: FundInfo, quantity: String) {
        val param = ConnectionHelper.newInstance()
            .key(2102, fundInfo.code)
            .key(36621, quantity)

        // When the stored index is -1, the index entry is left out and only the code and quantity
        // keys are sent.
        if (mLastCcClickIndex != -1) {
            param.index(2020, mLastCcClickIndex)
        }

        val request = ConnectionHelper.getRequestBuilder().build().frameId(2633)
            .nid(20606).param(param.build()).encrypt(true)

        request(request) { struct ->
            if (struct is StuffTextStruct) {
                val result = MessageInfo.build(struct)
                /**
                 * Only a reply with id 3016 reaches the confirmation LiveData. Other text replies
                 * become ordinary messages, and non-text structs are dropped.
                 */
                if (struct.id == 3016) {
                    // 赎回确认
                    _confirmContent.postValue(result)
                } else {
                    setMessage(result)
                }
            }
        }
    }

    /**
     * 请求基金信息
     */
    override fun requestFundInfo(fundInfo: FundInfo) {
        // Cancelling first leaves only the latest lookup active when selections change quickly.
        requestFundInfoJob?.cancel()
        requestFundInfoJob = viewModelScope.launch(Dispatchers.IO) {
            val fundResult = mRepository.requestFundInfo3026(fundInfo)
            if (fundResult.isSuccess()) {
                // A successful result with null data posts nothing and keeps the current fund
                // info.
                fundResult.data?.let {
                    _fundInfo.postValue(it)
                }
            } else {
                // On failure, the repository's message is shown first and then the fund data is
                // cleared.
                setMessage(MessageInfo.build { content = fundResult.message })
                clearData()
            }
        }
    }
}
