/*
 * A shared view model for fund purchase and subscription screens: it loads fund details and the
 * available balance from ExchangeFundRepository on IO coroutines, publishes them through LiveData,
 * and submits orders. Each request cancels its previous job of the same kind before launching, so
 * only the latest call can post a result. initPageParam should run before any request, because
 * mTradeType and mTradeConfirmPageId are sent with fund info and order requests and the defaults
 * are used otherwise. A successful order clears the fund, confirm and disclosure data and then
 * refetches the balance. Any other failure reaches the UI through setMessage, and subclasses
 * supply requestTransaction.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.fund.fundinfo.FundInfoDialogBean
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import unnamed.TextData
import com.evtanix.lib.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BasePurchaseAndSubscriptionViewModel(val mRepository: ExchangeFundRepository) :
    BaseViewModel() {

    private var insertJob: Job? = null

    /**
     * Sent with each insertOrder call, as an empty string when null; clearData resets it after a
     * successful order.
     */
    var nextFlag: String? = null
    private var requestAvailableBalanceJob: Job? = null
    private var requestFundInfoJob: Job? = null


    val frameId: Int = 2633



    private val _fundInfo = MutableLiveData<FundInfo>()
    val fundInfo: LiveData<FundInfo> = _fundInfo

    private val _availableBalance = MutableLiveData<String>()
    val availableBalance: LiveData<String> = _availableBalance


    val _confirmContent = MutableLiveData<ConfirmMessageInfo>()
    val confirmContent: LiveData<ConfirmMessageInfo> = _confirmContent


    val _disclosureInfo = MutableLiveData<FundInfoDialogBean>()
    val disclosureInfo: LiveData<FundInfoDialogBean> = _disclosureInfo


    @VisibleForTesting
    var mTradePageId = 20602
    @VisibleForTesting
    var mTradeConfirmPageId = 20603
    /**
     * Written into the FundInfo passed to requestFundInfo and sent with insertOrder;
     * isSubscriptionPage compares it against 20601.
     */
    var mTradeType = 20612


    /**
     * Sets values synchronously, so it must run on the main thread; insertOrder calls it through
     * runOnMainThread. The available balance is left untouched here.
     */
    fun clearData() {
        _fundInfo.value = null
        _confirmContent.value = null
        _disclosureInfo.value = null
        nextFlag = null
    }

    /**
     * Multiplies the two parsed values and formats the result to two decimals, e.g. price "1.5"
     * and amount "100" give 150.0, returned as "150.00"; if either fails to parse, it returns
     * "--".
     */
    fun getTheFundsRequired(price: String, amount: String): String {

        val priceDouble = price.toDoubleOrNull() ?: return "--"
        val amountDouble = amount.toDoubleOrNull() ?: return "--"

        val account = priceDouble * amountDouble
        return DecimalFormat("#0.00").format(account)

    }

    fun initPageParam(tradeType: Int, tradePageId: Int, confirmPageId: Int) {
        this.mTradeType = tradeType
        this.mTradePageId = tradePageId
        this.mTradeConfirmPageId = confirmPageId

    }

    /**
     *  获取 _fundInfo 的当前值，为空时返回默认的 FundInfo
     */
    fun getCurrentFundInfo(): FundInfo {
        return _fundInfo.value ?: FundInfo()
    }

    /**
     * 提交申购/认购委托
     */
    open fun insertOrder(context: Context, amount: String = "", price: String = "") {

        // Drops a still-running submission so that only the newest order's result is handled.
        insertJob?.cancel()
        insertJob = viewModelScope.launch(Dispatchers.IO) {
            val fo = mRepository.insertOrder(
                context,
                getCurrentFundInfo(),
                amount,
                price,
                mTradeType,
                mTradeConfirmPageId,
                nextFlag ?: ""
            )
            // The balance refresh is queued from the main-thread block after clearData, so the
            // cleared state is in place before new data arrives.
            if (fo.isSuccess) {
                runOnMainThread {
                    clearData()
                    requestAvailableBalance()
                }
            }
            // The repository's message is shown whether the order succeeded or failed.
            val message = TextData.Builder().setMessage(fo.message).build()
            setMessage(message)

        }
    }

    fun isSubscriptionPage(): Boolean = mTradeType == 20601

    /**
     * 可用余额查询
     */
    open fun requestAvailableBalance() {
        requestAvailableBalanceJob?.cancel()
        requestAvailableBalanceJob = viewModelScope.launch(Dispatchers.IO) {
            val fo = mRepository.requestAvailableBalance()
            if (fo.isSuccess) {
                // A success with null data posts nothing, so observers keep the previous balance.
                fo.data?.let { availableBalance ->
                    _availableBalance.postValue(availableBalance)

                }

            } else {
                val message = TextData.Builder().setMessage(fo.message).build()
                setMessage(message)
            }
        }
    }

    /**
     * 请求基金信息
     */
    fun requestFundInfo(fundInfo: FundInfo) {
        requestFundInfoJob?.cancel()
        requestFundInfoJob = viewModelScope.launch(Dispatchers.IO) {
            // Mutates the caller's FundInfo object before sending it, and this happens on the IO
            // thread.
            fundInfo.tradeType = mTradeType
            val fo = mRepository.requestFundInfo(fundInfo)

            if (fo.isSuccess) {
                fo.data?.let { vx ->
                    _fundInfo.postValue(vx)
                }
            } else {
                val message = TextData.Builder().setMessage(fo.message).build()
                setMessage(message)
            }
        }
    }

    /**
     * Subclasses implement the screen-specific trade request, with the same context, fund, amount
     * and price inputs that insertOrder uses.
     */
    abstract fun requestTransaction(context: Context, fundInfo: FundInfo, amount: String, price: String)

    companion object {
        const val PRICE_REQUEST_PARAM_KEY = 2127

        const val FUND_INFO_ADD_NEW_REQUEST_PARAM_KEY = 2200
        const val FUND_INFO_ADD_NEW_REQUEST_PARAM_VALUE = 1

        /**
         * 是否为REITS基金
         */
        const val DATA_ID_IS_REITS_FUND = 3031
        /**
         * Reits基金价格
         */
        const val DATA_ID_REITS_FUND_PRICE = 3030

        /**
         * 是否显示价格布局，1:展示
         */
        const val DATA_ID_SHOW_PRICE_LAYOUT = 3033

        /**
         * 认购金额名称
         */
        const val DATA_ID_SUBSCRIPTION_AMOUNT_NAME = 3034

        const val FLAG_IS_REITS_FUND = "1"
        const val FLAG_SHOW_PRICE_LAYOUT = "1"
    }
}
