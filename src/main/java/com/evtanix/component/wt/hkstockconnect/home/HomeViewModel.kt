/*
 * Holds the home screen's HGT and SGT trade status and quota as strings for observers. requestData
 * hands the view model itself to homeRequestHandler. Each request method runs a repository call on
 * the injected coroutineDispatcher through launchWithAutoCancel under its own key string. On
 * success it posts results into private MutableLiveData. On failure it passes the result message
 * to setMessage. The HGT status request starts the SGT status request, while the combined request
 * fills all four values from one call.
 */
package com.evtanix.component.wt.hkstockconnect.home

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.HXBladeViewModel
import unnamed.TextData
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.datasource.base.home.HKHomeRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

open class HomeViewModel @Inject constructor(
    val repository: HKHomeRepository,
    private val homeRequestHandler: IHomeRequestHandler,
    private val coroutineDispatcher: CoroutineDispatcher
) : HXBladeViewModel() {

    /**
     * Each private MutableLiveData is written only inside this class and exposed through a
     * read-only LiveData view, so observers cannot post values.
     */
    private val _hgtTradeStatus = MutableLiveData<String>()
    val hgtTradeStatus: LiveData<String> = _hgtTradeStatus

    private val _sgtTradeStatus = MutableLiveData<String>()
    val sgtTradeStatus: LiveData<String> = _sgtTradeStatus

    private val _hgtQuota = MutableLiveData<String>()
    val hgtQuota: LiveData<String> = _hgtQuota

    private val _sgtQuota = MutableLiveData<String>()
    val sgtQuota: LiveData<String> = _sgtQuota


    /**
     * Open, so a subclass can replace how loading starts; the handler receives this instance as
     * its argument.
     */
    open fun requestData() {
        homeRequestHandler.handleRequest(this)
    }

    // HGT交易状态，成功后再请求SGT交易状态
    @VisibleForTesting
    fun requestHGTTradeStatus() {
        launchWithAutoCancel(
            "key_request_hgt_trade_status_job",
            context = coroutineDispatcher
        ) {
            // postValue is used below because this block runs on coroutineDispatcher, which need
            // not be the main thread.
            val result = repository.fetchHgtTradeStatus()
            if (result.isSuccess) {
                // A successful result with null data posts nothing, shows no message and does not
                // go on to the SGT request.
                result.data?.let {
                    _hgtTradeStatus.postValue(it.tradeStatus)
                    // The SGT status is fetched only after an HGT status has been posted, so an
                    // HGT failure leaves sgtTradeStatus unchanged on this path.
                    requestSGTTradeStatus()
                }
            } else {
                setMessage(TextData.Builder().text(result.message).build())
            }

        }
    }

    // 额度数据
    @VisibleForTesting
    fun requestQuota() {
        launchWithAutoCancel(
            "key_request_quota_job",
            context = coroutineDispatcher
        ) {
            val result = repository.fetchQuota(true, true)
            if (result.isSuccess) {
                // Entries for any other market are skipped; if two entries share a market,
                // postValue keeps only the latest pending value, so observers may see just the
                // last one.
                result.data?.forEach {
                    if (it.market == TradeMarketType.HGT) {
                        _hgtQuota.postValue(it.quota.toString())
                    } else if (it.market == TradeMarketType.SGT) {
                        _sgtQuota.postValue(it.quota.toString())
                    }
                }
            } else {
                setMessage(TextData.Builder().text(result.message).build())
            }
        }
    }

    // SGT交易状态
    @VisibleForTesting
    internal fun requestSGTTradeStatus() {
        launchWithAutoCancel(
            "key_request_sgt_trade_status_job",
            context = coroutineDispatcher
        ) {
            val result = repository.fetchSgtTradeStatus()
            if (result.isSuccess) {
                result.data?.let {
                    _sgtTradeStatus.postValue(it.tradeStatus)
                }
            } else {
                setMessage(TextData.Builder().text(result.message).build())
            }
        }
    }

    // HGT、SGT交易状态和额度数据
    @VisibleForTesting
    fun requestTradeStatusAndQuota() {
        launchWithAutoCancel(
            "key_request_trade_status_and_quota_job",
            context = coroutineDispatcher
        ) {
            val result = repository.fetchTradeStatusAndQuota()
            if (result.isSuccess) {
                // One entry fills both the status and the quota for its market, so HGT and SGT are
                // each updated as a pair.
                result.data?.forEach {
                    if (it.market == TradeMarketType.HGT) {
                        _hgtTradeStatus.postValue(it.tradeStatus)
                        _hgtQuota.postValue(it.quota.toString())
                    } else if (it.market == TradeMarketType.SGT) {
                        _sgtTradeStatus.postValue(it.tradeStatus)
                        _sgtQuota.postValue(it.quota.toString())
                    }
                }
            } else {
                setMessage(TextData.Builder().text(result.message).build())
            }
        }
    }
}
