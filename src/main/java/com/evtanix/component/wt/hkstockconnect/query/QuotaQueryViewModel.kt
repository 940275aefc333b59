/*
 * Loads market quota data for the quota page and exposes it as read-only LiveData. requestData
 * reads the trade flag from AppConfig and asks HKHomeRepository for the market models on the
 * injected dispatcher. It publishes the list only when the call succeeds with non-null data. On
 * failure or null data, observers keep the last list they received.
 */
package com.evtanix.component.wt.hkstockconnect.query

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.HXBladeViewModel
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AppConfig
import com.evtanix.component.wt.hkstockconnect.datasource.base.home.HKHomeRepository
import unnamed.MarketModel
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class QuotaQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    val repository: HKHomeRepository,
) : HXBladeViewModel() {

    private val _quotaModel = MutableLiveData<List<MarketModel>>()
    val quotaModel: LiveData<List<MarketModel>> = _quotaModel

    fun requestData() {
        launchWithAutoCancel(JOB_KEY, coroutineDispatcher) {
            val config = AppConfig.getInstance()
            val tradeType = config.tradeFlag

            val result = repository.requestMarketModels(false, tradeType)
            if (result.isSuccess) {
                // postValue is used because this block runs on the injected dispatcher, and
                // postValue may be called from any thread.
                result.data?.let { data ->
                    _quotaModel.postValue(data)
                }
            }
        }
    }

    companion object {
        private const val JOB_KEY = "key_quota_query_job"
    }
}
