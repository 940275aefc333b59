/*
 * Tracks the fund picked from a holdings table row, fetches its amount and submits redemption
 * orders. handleTableRowClick clears the old selection, builds a FundInfo from the row, and on an
 * IO coroutine queries the amount, then publishes the fund or an error message. redemptionConfirm
 * later reads that published fund, checks that its code matches, and submits the order. On success
 * it reloads and clears. Before each relaunch, the matching job field is cancelled, so a newer
 * call stops the pending one.
 */
package com.evtanix.component.wt.exchangefund.redemption

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.component.wt.exchangefund.holding.BaseHoldingViewModel
import com.evtanix.component.wt.exchangefund.holding.HoldingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AmountFormatter

/**
 *  场内基金-场内赎回-基类viewModel
 *
 */
abstract class BaseRedemptionViewModel(mRepository: ExchangeFundRepository) : BaseHoldingViewModel(mRepository) {

    private var insertJob: Job? = null
    var queryAmountJob: Job? = null
    var requestFundInfoJob: Job? = null
    /**
     * Row index of the last clicked holding; DEFAULT_CLICK_INDEX (-1) means no selection.
     */
    var mLastCcClickIndex: Int = DEFAULT_CLICK_INDEX

    val _fundInfo = MutableLiveData<FundInfo?>()
    val fundInfo: LiveData<FundInfo?> = _fundInfo

    val _confirmContent = MutableLiveData<MessageInfo>()
    val confirmContent: LiveData<MessageInfo> = _confirmContent

    fun getFundInfo(): FundInfo? = _fundInfo.value


    /**
     * postValue applies the null on the main thread later, so getFundInfo can still return the old
     * fund just after this call.
     */
    fun clearData() {
        _fundInfo.postValue(null)
        mLastCcClickIndex = DEFAULT_CLICK_INDEX
    }


    open fun handleTableRowClick(tableModel: HoldingModel, row: Int) {
        clearData()
        mLastCcClickIndex = row
        // The balance is normalised through AmountFormatter, but it is replaced by the queried
        // amount before the fund is published.
        val fundInfo = FundInfo(
            code = tableModel.code,
            name = tableModel.name,
            balance = AmountFormatter.parseNumber(tableModel.balance).toString(),
            availableBalance = tableModel.availableBalance,
            lockBalance = tableModel.lockBalance
        )
        queryAmountJob?.cancel()
        queryAmountJob = viewModelScope.launch(Dispatchers.IO) {
            val amountNet = mRepository.queryAmount(fundInfo)
            if (amountNet.isSuccess) {
                // A successful query with null data is stored as "0".
                fundInfo.balance = amountNet.data ?: "0"
                _fundInfo.postValue(fundInfo)
            } else {
                setMessage(MessageInfo.Builder().apply {
                    this.message = amountNet.message
                }.build())
            }
        }

    }

    abstract fun requestFundInfo(fundInfo: FundInfo)

    abstract fun redemptionConfirmContentReq(
        context: Context,
        fundInfo: FundInfo,
        quantity: String
    )

    fun redemptionConfirm(context: Context, stockCode: String, quantity: String) {
        val fundInfo = getFundInfo() ?: return
        // Drops confirmations for a code other than the selected fund, for example after the user
        // has picked a different row.
        if (fundInfo.code != stockCode) return
        insertJob?.cancel()
        insertJob = viewModelScope.launch(Dispatchers.IO) {
            // The queried amount kept in balance is sent as the price, or "0" if the selection has
            // since been cleared.
            val price = getFundInfo()?.balance ?: "0"
            val mReq = mRepository.insertOrder(
                context,
                fundInfo,
                quantity,
                price,
                5,
                20607,
                ""
            )
            // Only a success reloads the holdings and clears the selection; the returned message
            // is posted in either case.
            if (mReq.isSuccess) {
                loadDefaultData()
                clearData()
            }
            setMessage(MessageInfo.Builder().apply {
                this.message = mReq.message
            }.build())
        }
    }

    companion object {
        const val DEFAULT_CLICK_INDEX = -1
    }
}
