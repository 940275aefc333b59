/*
 * Wraps each data-source call, which hands back a Future, in a suspend function that blocks for
 * the reply on the IO dispatcher. The order flow's calls all share the one await. Only
 * queryStockMarket answers at once, through a callback.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.transaction

import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.HKStockInfo
import unnamed.IHKTransactionDataSource
import unnamed.IHQDataSource

/**
 * The Stock Connect order page's requests: the order and its pre-check over the broker's data
 * source, the stock's name, price and board lot over the quote source. A reply that does not come
 * within the wait is a failure.
 */
class HKTransactionRepository(private val source: IHKTransactionDataSource, private val hqSource: IHQDataSource) {

    /**
     * Blocks an IO thread for at most WAIT_SECONDS. Any exception from get, whether a timeout, an
     * interruption or a failure inside the future, cancels the future and becomes an error result
     * with CODE_ERROR and a timeout text, so callers always get an ApiResult back.
     */
    private suspend fun <T> Future<ApiResult<T>>.await(): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            get(WAIT_SECONDS, TimeUnit.SECONDS)
        } catch (e: Exception) {
            cancel(true)
            ApiResult.Companion.error<T>(ApiResult.CODE_ERROR, "请求超时", null, null)
        }
    }

    suspend fun queryStockHolder(market: TradeMarketType) = source.queryStockHolder(market).await()

    suspend fun preTransaction(model: HKTransactionModel) = source.confirmRequest(model).await()

    suspend fun insertOrder(model: HKTransactionModel) = source.insertOrder(model).await()

    suspend fun queryTuishiConfirm() = source.tuishiConfirm().await()

    suspend fun queryMaxCanBuySaleNum(model: HKTransactionModel) = source.queryBuyAmount(model).await()

    suspend fun queryStockInfo(stockInfo: HKStockInfo, isBuy: Boolean) = hqSource.queryStock(stockInfo, isBuy).await()

    suspend fun queryHuiLv(stockInfo: HKStockInfo, isBuy: Boolean) = source.queryExchangeRate(stockInfo, isBuy).await()

    suspend fun queryHoldingList() = source.requestHoldingList().await()

    suspend fun queryPriceList(stockInfo: EQBasicStockInfo) = source.querySpread(stockInfo).await()

    /**
     * The stock's quote market: the one it carries, else that of the connect it trades on (Shenzhen's
     * when the stock says so, else Shanghai's).
     */
    fun queryStockMarket(stockInfo: EQBasicStockInfo, callback: (EQBasicStockInfo) -> Unit) {
        // An empty market counts as missing. For example, a null or empty mMarket with
        // mTradeMarket equal to SGT's id yields SGT's id, and any other trade market yields HGT's.
        val market = stockInfo.mMarket?.takeIf { it.isNotEmpty() }
            ?: if (TradeMarketType.SGT.marketId == stockInfo.mTradeMarket) TradeMarketType.SGT.marketId else TradeMarketType.HGT.marketId
        // The callback runs synchronously and receives a new object, so the caller's stockInfo is
        // left unchanged.
        callback(EQBasicStockInfo(stockInfo.mStockName, stockInfo.mStockCode, market).apply { mTradeMarket = stockInfo.mTradeMarket })
    }

    private companion object {
        const val WAIT_SECONDS = 10L
    }
}
