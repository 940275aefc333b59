/*
 * Declares the Stock Connect order calls, each returning a Future of an ApiResult, so callers wait
 * for every answer. Most calls take the order model being built. The exchange-rate and spread
 * calls take a stock, and queryStockHolder takes a market type. requestAssert, requestHoldingList
 * and tuishiConfirm take nothing.
 */
package unnamed

import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.utils.TradeMarketType
import java.util.concurrent.Future
import unnamed.ApiResult as Result

/** The broker's Stock Connect order requests. */
interface IHKTransactionDataSource {
    fun queryExchangeRate(stockInfo: HKStockInfo, isBuy: Boolean): Future<Result<List<ExchangeRateData>>>
    fun tuishiConfirm(): Future<Result<MessageInfo>>
    fun insertOrder(transactionModel: HKTransactionModel): Future<Result<MessageInfo>>
    fun requestAssert(): Future<Result<AssetInfo>>
    fun queryBuyAmount(transactionModel: HKTransactionModel): Future<Result<WtBuyAmount>>
    fun querySpread(stockInfo: EQBasicStockInfo): Future<Result<List<HKSpreadData>>>
    fun queryStockHolder(marketType: TradeMarketType): Future<Result<String>>
    fun queryWtStockInfo(hkTransactionModel: HKTransactionModel): Future<Result<HKTransactionModel>>
    fun confirmRequest(transactionModel: HKTransactionModel): Future<Result<MessageInfo>>
    fun requestHoldingList(): Future<Result<PageModel<PositionInfo>>>
}
