/*
 * Turns trade queries and order steps into futures over the callback-based request channel of
 * ConnectionHelper. Most public methods hand CallbackToFutureAdapter a resolver that calls a
 * private send method. That method fills a RequestParamBuilder, registers a reply handler to get a
 * callback id, and sends the request under a fixed function id and request type. It also hooks
 * cancellation of the future so the id is dropped from PendingRequestMap. The matching handler
 * later gets the reply struct, picks a branch by its concrete type, parses it and sets the
 * future's Result. Apart from the singletons they reach, the only shared state is the `type`
 * field, fixed at construction.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.oem.transaction

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.extension.toPositionResult
import com.evtanix.component.wt.hkstockconnect.extension.toSpreadResult
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.util.concurrent.Future
import unnamed.AppConfig
import unnamed.AssetInfo
import unnamed.AssetParser
import unnamed.BuyAmountItem
import unnamed.BuyAmountParser
import unnamed.ComponentBinding
import unnamed.ConnectionHelper
import unnamed.ExchangeRateData
import unnamed.ExchangeRateItem
import unnamed.ExchangeRateParser
import unnamed.HKSpreadData
import unnamed.HKStockConnectComponent
import unnamed.HKStockInfo
import unnamed.HKTransactionModel
import unnamed.HexUtils
import unnamed.IHKTransactionDataSource
import javax.inject.Inject
import unnamed.MessageInfo
import unnamed.PageModel
import unnamed.PendingRequestMap
import unnamed.PositionInfo
import unnamed.PositionInfoImpl
import unnamed.RequestParamBuilder
import unnamed.ApiResult as Result
import unnamed.SpreadItemImpl
import unnamed.WtBuyAmount

@ComponentBinding(component = HKStockConnectComponent::class, scoped = true)
class HKTransactionOEMDataSource @Inject constructor() : IHKTransactionDataSource {

    /**
     * Read once from AppConfig when the instance is built and sent under key 2212 as
     * "type*<value>|" by the asset and holding-list requests; with isHK true the parameter becomes
     * "type*all_ggt|", otherwise "type*ggt|". A later change in AppConfig does not reach an
     * existing instance.
     */
    val type = if (AppConfig.getInstance().isHK) "all_ggt" else "ggt"

    /**
     * Requests the buy amount for the order held in transactionModel as function 1835, request
     * type 21606's neighbour 21608; onBuyAmountResult completes the future.
     */
    private fun sendBuyAmountRequest(
        transactionModel: HKTransactionModel,
        completer: CallbackToFutureAdapter.Completer<Result<WtBuyAmount>>,
    ) {
        // Key 34829 carries the market type's value and 2167 carries hqDetailMarket rendered by
        // HexUtils.toHexString, whereas the exchange-rate and spread requests fill 2167 with a
        // market string directly.
        val requestParams =
            RequestParamBuilder.create()
                .putString(3019, if (transactionModel.isBuy) "B" else "S") //买卖标志
                // 股票代码
                .putString(2102, transactionModel.stockCode)
                // 委托价格 (what the most that may be bought depends on; the page's query fills no quantity)
                .putString(2127, transactionModel.price)
                .putInt(34829, transactionModel.marketType.value)
                .putString(2167, HexUtils.toHexString(transactionModel.hqDetailMarket))
        // Inside with(ConnectionHelper) the block's last expression, requestId, becomes this outer
        // value; the handler is registered before the request is built because the id it returns
        // is what setCallbackId attaches, so the reply can be routed back to onBuyAmountResult.
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onBuyAmountResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(1835)
                    .setRequestType(21608)
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        // If the caller cancels the future, this listener runs on GlobalExecutor and removes
        // requestId from PendingRequestMap; every send method in this class installs the same kind
        // of hook for its own id.
        completer.addCancellationListener(
            { cancelBuyAmountRequest(requestId) },
            GlobalExecutor.executor()
        )
    }

    /**
     * A StuffCtrlStruct reply is parsed by BuyAmountParser and its result wrapped in BuyAmountItem
     * for a success Result; any other struct type becomes a CODE_ERROR Result with no message.
     */
    private fun onBuyAmountResult(
        completer: CallbackToFutureAdapter.Completer<Result<WtBuyAmount>>,
        struct: StuffBaseStruct,
    ) {
        // The pending entry keyed by the reply's instanceId is removed before branching, so it
        // goes away whichever branch runs.
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffCtrlStruct) {
            val buyAmount = BuyAmountParser.parse(struct)
            val result = buyAmount.result
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, BuyAmountItem(result), null))
        } else {
            completer.set(Result.Companion.error(Result.CODE_ERROR, null, null, null))
        }
    }


    /**
     * Reached only through the cancellation listener installed in sendBuyAmountRequest.
     */
    private fun cancelBuyAmountRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Queries the exchange rate for one stock and direction as function 1835, request type 21606;
     * results go to onExchangeRateResult.
     */
    private fun sendExchangeRateRequest(
        isBuy: Boolean,
        stockInfo: HKStockInfo,
        completer: CallbackToFutureAdapter.Completer<Result<List<ExchangeRateData>>>,
    ) {
        // Unlike the buy-amount request, the "B"/"S" flag here goes under key 2219, and 2167
        // carries the market enum's value.
        val requestParams =
            RequestParamBuilder.create()
                .putString(2219, if (isBuy) "B" else "S") //买卖标志
                .putString(2102, stockInfo.stockCode)
                .putString(2167, stockInfo.market.value)
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onExchangeRateResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(1835)
                    .setRequestType(21606)
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelExchangeRateRequest(requestId) },
            GlobalExecutor.executor()
        )
    }

    /**
     * For a StuffCtrlStruct reply, the data parsed by ExchangeRateParser is wrapped in a single
     * ExchangeRateItem, so a successful result from this handler always holds a one-element list.
     */
    private fun onExchangeRateResult(
        completer: CallbackToFutureAdapter.Completer<Result<List<ExchangeRateData>>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffCtrlStruct) {
            val parseData = ExchangeRateParser.parse(struct)
            val list =
                ArrayList<ExchangeRateData>().apply {
                    add(ExchangeRateItem(parseData.data))
                }
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, list, null))
        }
    }

    private fun cancelExchangeRateRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Requests the spread table for a stock identified by its mStockCode and mMarket, as function
     * 1835 with request type 21607; replies go to onSpreadResult.
     */
    private fun sendSpreadRequest(
        stockInfo: EQBasicStockInfo,
        completer: CallbackToFutureAdapter.Completer<Result<List<HKSpreadData>>>,
    ) {
        val requestParams =
            RequestParamBuilder.create()
                // 股票代码
                .putString(2102, stockInfo.mStockCode)
                .putString(2167, stockInfo.mMarket)
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onSpreadResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(1835)
                    .setRequestType(21607)
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelSpreadRequest(requestId) }, GlobalExecutor.executor()
        )
    }

    /**
     * A StuffTableStruct reply is turned into the Result by toSpreadResult, which decides its code
     * and contents.
     */
    private fun onSpreadResult(
        completer: CallbackToFutureAdapter.Completer<Result<List<HKSpreadData>>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffTableStruct) {
            // Each item is built by SpreadItemImpl from the lambda's argument and the table's
            // tableHeadId converted to a list, so every item is given the same column ids.
            val result = toSpreadResult(struct) {
                SpreadItemImpl(it, struct.tableHeadId.toList())
            }
            completer.set(result)
        }
    }

    private fun cancelSpreadRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Sends nothing: the completer is set at once with a success Result carrying a constant
     * string, so the future is already done when queryStockHolder returns it.
     */
    private fun completeStockHolder(completer: CallbackToFutureAdapter.Completer<Result<String>>) =
        completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, "", null))

    /**
     * Requests account assets as function 3183, request type 1807; the reply goes to
     * onAssetResult.
     */
    private fun sendAssetRequest(completer: CallbackToFutureAdapter.Completer<Result<AssetInfo>>) {
        val requestId = with(ConnectionHelper) {
            val requestId = callbacks().register { onAssetResult(completer, it) }
            // Built inside the with block after registering; CTRL type 2012 plus the `type` field
            // are the only parameters.
            val requestParams =
                RequestParamBuilder.create()
                    .putType(RequestParam.ReqType.CTRL, 2012)
                    // type
                    .putString(2212, "type*$type|")
            requestBuilder()
                .build()
                .setFunctionId(3183)
                .setRequestType(1807)
                .setCallbackId(requestId)
                .setParams(requestParams.toParams())
                .request()
            requestId
        }

        completer.addCancellationListener(
            { cancelAssetRequest(requestId) }, GlobalExecutor.executor()
        )
    }

    /**
     * A StuffTableStruct reply yields success with an AssetInfo filled from the first parsed item;
     * a StuffTextStruct reply yields CODE_ERROR with the struct's content as the message, so the
     * server's text reaches the caller.
     */
    private fun onAssetResult(
        completer: CallbackToFutureAdapter.Completer<Result<AssetInfo>>,
        struct: StuffBaseStruct,
    ) {
        if (struct is StuffTableStruct) {
            val assetResult = AssetParser.parse(struct)
            val assetInfo = AssetInfo()
            val items = assetResult.items

            // With no items, or a null first item, the success Result still carries an AssetInfo
            // whose fields are not assigned here; only items[0] is read and later rows are
            // ignored.
            if (items != null && items.isNotEmpty()) {
                items[0]?.apply {
                    assetInfo.maxBuyAmount = maxBuyAmount?.toDoubleOrNull() ?: 0.0
                    assetInfo.buyingPower = buyingPower?.toDoubleOrNull() ?: 0.0
                    assetInfo.cashAmount = cashAmount?.toDoubleOrNull() ?: 0.0
                    assetInfo.marginAmount = marginAmount?.toDoubleOrNull() ?: 0.0
                    assetInfo.marginRatio = marginRatio?.toDoubleOrNull() ?: 0.0
                    assetInfo.fee = fee?.toDoubleOrNull() ?: 0.0
                }
            }
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, assetInfo, null))
        } else if (struct is StuffTextStruct) {
            completer.set(Result.Companion.error(Result.CODE_ERROR, struct.content, null, null))
        }
    }

    private fun cancelAssetRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Requests the position list as function 3183, request type 1808, keyed only by the `type`
     * field, for example "type*ggt|".
     */
    private fun sendHoldingListRequest(completer: CallbackToFutureAdapter.Completer<Result<PageModel<PositionInfo>>>) {
        val requestParams =
            RequestParamBuilder.create()
                // type
                .putString(2212, "type*$type|")
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onHoldingListResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(3183)
                    .setRequestType(1808)
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelHoldingListRequest(requestId) }, GlobalExecutor.executor()
        )
    }

    /**
     * A StuffTableStruct reply is mapped by toPositionResult, with one PositionInfoImpl built per
     * entry; any other struct completes the future with the NO_MULLIST_DATA error code.
     */
    private fun onHoldingListResult(
        completer: CallbackToFutureAdapter.Completer<Result<PageModel<PositionInfo>>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffTableStruct) {
            val result = toPositionResult(struct) {
                PositionInfoImpl(it)
            }
            completer.set(result)
        } else {
            completer.set(Result.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
        }
    }

    private fun cancelHoldingListRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }


    /**
     * Sends function 2617, request type 1835 with no parameters; the reply is handled by
     * onTuishiResult.
     */
    private fun sendTuishiRequest(completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>) {
        // Left empty on purpose of the call shape: toParams is still passed so the request is
        // built the same way as the others.
        val requestParams =
            RequestParamBuilder.create()
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onTuishiResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(2617)
                    .setRequestType(1835)
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelTuishiRequest(requestId) },
            GlobalExecutor.executor()
        )
    }

    /**
     * A StuffTextStruct reply is parsed by MessageInfo.parse and returned as a success Result.
     */
    private fun onTuishiResult(
        completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffTextStruct) {
            val result = MessageInfo.parse(struct)
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, result, null))
        }
    }

    private fun cancelTuishiRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Sends the order details for confirmation; every buy/sell split below is chosen by
     * transactionModel.isBuy. Example: a sell in the SGT market sends CTRL type 4530, the price
     * under 36621, "sgt" under 2213, function 2604 and request type 1805; a buy in another market
     * sends 4507, 36615, "ggt", 2682 and 1804.
     */
    private fun sendConfirmRequest(
        transactionModel: HKTransactionModel,
        completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>,
    ) {
        // Key 2213 follows the model's own market (SGT or not), not the AppConfig-based `type`
        // field used under 2212; keys 36622, 5 and 6 carry the same fixed values on every confirm.
        val requestParams =
            RequestParamBuilder.create()
                .putType(
                    RequestParam.ReqType.CTRL,
                    if (transactionModel.isBuy)
                        4507
                    else
                        4530
                )
                // 股票代码
                .putString(2102, transactionModel.stockCode)
                // 委托数量
                .putString(2127, transactionModel.quantity)
                // 委托价格
                .putString(if (transactionModel.isBuy) 36615 else 36621, transactionModel.price)
                .putInt(36622, 2)
                .putInt(5, 2)
                .putInt(6, 0)
                // type 限制
                .putString(
                    2213,
                    if (TradeMarketType.SGT == transactionModel.market) {
                        "sgt"
                    } else {
                        "ggt"
                    }
                )
                .putInt(2214, transactionModel.marketType.value)
        // Because function id and request type also switch on isBuy, buy and sell confirms go out
        // as different requests but share onConfirmResult.
        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onConfirmResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(
                        if (transactionModel.isBuy) 2682 else 2604
                    )
                    .setRequestType(
                        if (transactionModel.isBuy) 1804 else 1805
                    )
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelConfirmRequest(requestId) }, GlobalExecutor.executor()
        )
    }

    /**
     * A StuffTextStruct reply is parsed into MessageInfo for success; any other struct gives
     * CODE_ERROR with the fixed message "请求异常".
     */
    private fun onConfirmResult(
        completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffTextStruct) {
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, MessageInfo.parse(struct), null))
        } else {
            completer.set(Result.Companion.error(Result.CODE_ERROR, "请求异常", null, null))
        }
    }

    private fun cancelConfirmRequest(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Submits the order: a buy sends CTRL type 2001, function 2617, request type 1820 and key
     * 36641 set to 1; a sell sends 4626, 2618 and 1821 without 36641. Besides the CTRL type, only
     * 2213 and that buy-only key are put into these parameters.
     */
    private fun sendInsertOrder(
        transactionModel: HKTransactionModel,
        completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>,
    ) {
        val requestParams =
            RequestParamBuilder.create()
                .putType(
                    RequestParam.ReqType.CTRL,
                    if (transactionModel.isBuy)
                        2001/*0x7d1*/
                    else
                        4626/*0x1212*/
                )
                // type 限制
                .putString(
                    2213,
                    if (TradeMarketType.SGT == transactionModel.market) {
                        "sgt"
                    } else {
                        "ggt"
                    }
                )
                .apply {
                    // apply keeps the builder chain intact while adding the key only for buys.
                    if (transactionModel.isBuy) {
                        putInt(36641, 1)
                    }
                }

        val requestId =
            with(ConnectionHelper) {
                val requestId = callbacks().register { onInsertOrderResult(completer, it) }
                requestBuilder()
                    .build()
                    .setFunctionId(
                        if (transactionModel.isBuy) 2617 else 2618
                    )
                    .setRequestType(
                        if (transactionModel.isBuy) 1820 else 1821
                    )
                    .setCallbackId(requestId)
                    .setParams(requestParams.toParams())
                    .setAsync(true)
                    .request()
                requestId
            }
        completer.addCancellationListener(
            { cancelInsertOrder(requestId) }, GlobalExecutor.executor()
        )
    }

    /**
     * Same rule as onConfirmResult: a non-text reply completes the order future with an error.
     */
    private fun onInsertOrderResult(
        completer: CallbackToFutureAdapter.Completer<Result<MessageInfo>>,
        struct: StuffBaseStruct,
    ) {
        PendingRequestMap.getInstance().remove(struct.instanceId)
        if (struct is StuffTextStruct) {
            completer.set(Result.Companion.success(Result.CODE_SUCCESS, null, MessageInfo.parse(struct), null))
        } else {
            completer.set(Result.Companion.error(Result.CODE_ERROR, "请求异常", null, null))
        }
    }

    private fun cancelInsertOrder(requestId: Int) {
        PendingRequestMap.getInstance().remove(requestId)
    }

    /**
     * Each override hands CallbackToFutureAdapter a resolver that getFuture runs synchronously, so
     * the request is already sent when the future is returned; cancelling that future triggers the
     * matching cancel method.
     */
    override fun queryExchangeRate(
        stockInfo: HKStockInfo,
        isBuy: Boolean,
    ): Future<Result<List<ExchangeRateData>>> =
        CallbackToFutureAdapter.getFuture { sendExchangeRateRequest(isBuy, stockInfo, it) }

    /**
     * Runs sendTuishiRequest and resolves with the parsed text reply.
     */
    override fun tuishiConfirm(): Future<Result<MessageInfo>> =
        CallbackToFutureAdapter.getFuture { sendTuishiRequest(it) }

    /**
     * Submits the order from transactionModel; the ids it uses are set in sendInsertOrder.
     */
    override fun insertOrder(transactionModel: HKTransactionModel): Future<Result<MessageInfo>> =
        CallbackToFutureAdapter.getFuture { sendInsertOrder(transactionModel, it) }

    /**
     * Resolves with figures from the first row of the asset table, or with the server's text as an
     * error.
     */
    override fun requestAssert(): Future<Result<AssetInfo>> =
        CallbackToFutureAdapter.getFuture { sendAssetRequest(it) }

    /**
     * Resolves with the parsed buy amount, or with CODE_ERROR if the reply is not a control
     * struct.
     */
    override fun queryBuyAmount(transactionModel: HKTransactionModel): Future<Result<WtBuyAmount>> =
        CallbackToFutureAdapter.getFuture { sendBuyAmountRequest(transactionModel, it) }

    /**
     * Resolves with whatever Result toSpreadResult builds from the spread table.
     */
    override fun querySpread(stockInfo: EQBasicStockInfo): Future<Result<List<HKSpreadData>>> =
        CallbackToFutureAdapter.getFuture { sendSpreadRequest(stockInfo, it) }

    /**
     * marketType is not used, and no request is sent.
     */
    override fun queryStockHolder(marketType: TradeMarketType): Future<Result<String>> =
        CallbackToFutureAdapter.getFuture { completeStockHolder(it) }

    override fun queryWtStockInfo(hkTransactionModel: HKTransactionModel): Future<Result<HKTransactionModel>> {
        TODO("Not yet implemented")
    }

    /**
     * Runs sendConfirmRequest; the buy/sell choice comes from transactionModel.isBuy.
     */
    override fun confirmRequest(transactionModel: HKTransactionModel): Future<Result<MessageInfo>> =
        CallbackToFutureAdapter.getFuture { sendConfirmRequest(transactionModel, it) }

    /**
     * Resolves with a page of PositionInfoImpl entries, or with the NO_MULLIST_DATA error code for
     * a non-table reply.
     */
    override fun requestHoldingList(): Future<Result<PageModel<PositionInfo>>> =
        CallbackToFutureAdapter.getFuture { sendHoldingListRequest(it) }
}
