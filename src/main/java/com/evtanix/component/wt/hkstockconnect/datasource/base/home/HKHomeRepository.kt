/*
 * Turns the home source's Future-based requests into suspend calls. Each result is awaited on the
 * IO dispatcher, and its MarketModel data is mapped to a MarketStatus while keeping the success
 * flag, code and message. requestMarketModels returns the models from the same quota request,
 * unmapped.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.home

import com.evtanix.component.base.utils.TradeMarketType
import java.util.concurrent.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.HkStockConnectHomeSource
import unnamed.MarketModel

/**
 * The Stock Connect home data: each fetch waits for its source's reply and gives the market's
 * trade status (the model's name) and quota (its price).
 */
class HKHomeRepository(private val source: HkStockConnectHomeSource) {

    /** One market's trade status and quota. */
    class MarketStatus(val market: TradeMarketType?, val tradeStatus: String, val quota: Double)

    suspend fun fetchHgtTradeStatus(): ApiResult<MarketStatus> = one(source.requestHgtTradeStatus())

    suspend fun fetchSgtTradeStatus(): ApiResult<MarketStatus> = one(source.requestSgtTradeStatus())

    /**
     * Same request as requestMarketModels; this form maps each model to a MarketStatus.
     */
    suspend fun fetchQuota(isHomePage: Boolean, isRequestQuotaOnly: Boolean): ApiResult<List<MarketStatus>> =
        list(source.requestQuota(isHomePage, isRequestQuotaOnly))

    /** Each market's quotas and quota status (the quota query). */
    suspend fun requestMarketModels(isHomePage: Boolean, isRequestQuotaOnly: Boolean): ApiResult<List<MarketModel>> =
        withContext(Dispatchers.IO) { source.requestQuota(isHomePage, isRequestQuotaOnly).get() }

    suspend fun fetchTradeStatusAndQuota(): ApiResult<List<MarketStatus>> = list(source.requestTradeStatusAndQuota())

    /**
     * A model with name N and price 1000.0 becomes a status with tradeStatus N and quota 1000.0.
     */
    private fun status(model: MarketModel) = MarketStatus(model.marketType, model.name, model.price)

    private suspend fun one(future: Future<ApiResult<MarketModel>>): ApiResult<MarketStatus> =
        withContext(Dispatchers.IO) {
            // get() blocks the IO thread until the source replies.
            val result = future.get()
            // Null data stays null, so a failed reply keeps its code and message but carries no
            // status.
            ApiResult(result.isSuccess, result.code, result.message, result.data?.let { status(it) }, null)
        }

    private suspend fun list(future: Future<ApiResult<List<MarketModel>>>): ApiResult<List<MarketStatus>> =
        withContext(Dispatchers.IO) {
            val result = future.get()
            // Models map in order, and a null list stays null.
            ApiResult(result.isSuccess, result.code, result.message, result.data?.map { status(it) }, null)
        }
}
