/*
 * Backs a buy/sell order form: each input and result is held as a private MutableLiveData, and the
 * screen reads it through a read-only LiveData. The selected stock lives in a companion-object
 * field, so one selection is shared by every instance, and most request methods do nothing until
 * updateStockInfo has set it. The expected call order is updateStockInfo, then handleStockInfo,
 * which resolves the market and then queries the holder, and then the price, quantity, rate and
 * spread requests. Each repository call runs through launchWithAutoCancel on the injected
 * dispatcher and posts its results back with postValue. An order passes local validation, then an
 * appropriateness task chain, and is only then inserted.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.stockprice.BaseStockPriceViewModel
import com.evtanix.component.wt.appropriate.core.AppropriateTaskChain
import com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.AmountFormatter
import unnamed.AppropriateService
import unnamed.HKStockInfo
import unnamed.HoldingPosition
import unnamed.PriceFormatter
import unnamed.PriceTypeMapper
import unnamed.QueryModel
import unnamed.RateFormatter
import unnamed.RowKeyProvider
import unnamed.RunnableCloseable
import unnamed.ServiceLocator
import unnamed.SpreadItem
import unnamed.StockSubscription
import unnamed.TextData
import unnamed.TradeConfig
import unnamed.TradeInfoFactory
import unnamed.TradeService
import unnamed.TransactionModel
import unnamed.toQueryModel
import unnamed.toRowData

open class BaseHKTransactionViewModel(
    val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    val repository: TradeService,
    val stockPriceViewModel: BaseStockPriceViewModel,
    val actionType: BaseHKTransactionPage.ActionType,
) : HXBladeQueryViewModel() {

    companion object {
        /**
         * Selected stock, stored in the companion object so it is shared across all instances. Set
         * by updateStockInfo and nulled by clearStockInfo, and most request methods return without
         * work while it is null.
         */
        private var mStockInfo: HKStockInfo? = null
        /**
         * Code given to the failure dialogs that requestInsertOrder and requestTuishiConfirm build
         * themselves.
         */
        const val MESSAGE_ID_TRANSACTION_CONFIRM = 100001
        const val MESSAGE_ID_TRANSACTION_QUERY_STOCK_INFO_TIP = 100002
    }

    /**
     * Spread table from requestJc, searched by getPriceUnit. It is null until the first response
     * arrives and again after clearDataModel.
     */
    private var mSpreadData: List<SpreadItem>? = null

    /**
     * Posted by queryStockHolder, which posts an empty string when the query fails.
     */
    private val _stockHolder by lazy{MutableLiveData<String>()}
    val stockHolder: LiveData<String> = _stockHolder

    private val _price by lazy{MutableLiveData<String>()}
    val price: LiveData<String> = _price

    private val _quantity by lazy{MutableLiveData<String>()}
    val quantity: LiveData<String> = _quantity

    private val _priceType by lazy{MutableLiveData<PriceType>()}
    val priceType: LiveData<PriceType> = _priceType

    private val _stockname = MutableLiveData<String>()
    val stockname: LiveData<String> = _stockname

    private val _stockprice = MutableLiveData<String>()
    val stockprice: LiveData<String> = _stockprice

    private val _isHGTMarket = MutableLiveData<Boolean>()
    val isHGTMarket: LiveData<Boolean> = _isHGTMarket

    /**
     * Written both by the max-quantity query and by the stock-info query, each time only when the
     * response reports hasUnit.
     */
    private val _unit = MutableLiveData<Int>()
    val unit: LiveData<Int> = _unit

    private val _huiLv = MutableLiveData<String>()
    val huiLv: LiveData<String> = _huiLv

    private val _priceSubvalue = MutableLiveData<Double>()
    val priceSubValue: LiveData<Double> = _priceSubvalue

    private val _maxBuyOrSaleValue = MutableLiveData<String>()
    val maxBuyOrSaleValue: LiveData<String> = _maxBuyOrSaleValue

    /**
     * Receives the max quantity when requestPriceChangeCanBuyOrSaleNum is called with isRefresh
     * false, and also receives "0" when that query fails.
     */
    private val _maxBuyOrSaleValueNoRefresh = MutableLiveData<String>()
    val maxBuyOrSaleValueNoRefresh: LiveData<String> = _maxBuyOrSaleValueNoRefresh

    private val _stockCodeErrorTip = MutableLiveData<String>()
    val stockCodeErrorTip: LiveData<String> = _stockCodeErrorTip

    private val _stockPriceErrorTip = MutableLiveData<String>()
    val stockPriceErrorTip: LiveData<String> = _stockPriceErrorTip

    private val _stockNumErrorTip = MutableLiveData<String>()
    val stockNumErrorTip: LiveData<String> = _stockNumErrorTip

    private val _tipDialog = MutableLiveData<TextData>()
    val tipDialog: LiveData<TextData> = _tipDialog

    private val _tuishiBackDialog = MutableLiveData<TextData>()
    val tuishiBackDialog: LiveData<TextData> = _tuishiBackDialog

    /**
     * Handle for the running appropriateness chain. showConfirmDialog closes the previous handle
     * before it stores a new one.
     */
    private var requestApproriateJob: RunnableCloseable? = null

    private var _stockInfo: MutableLiveData<HKStockInfo> = MutableLiveData()

    val stockInfo: LiveData<HKStockInfo> = _stockInfo

    /**
     * Starts at -1.0 and goes back to -1.0 in clearDataModel. Only updateMaxCanBuyOrSaleNum sets
     * another value.
     */
    var maxCaBuyOrnSaleNum: Double = -1.0

    private val _expectedMoney by lazy { MutableLiveData<String>() }
    val expectedMoney: LiveData<String> = _expectedMoney

    private fun updateStockHolder(holder: String) {
        _stockHolder.postValue(holder)
    }

    /**
     * Resets only the per-stock values held on this instance. The shared stock selection is
     * cleared separately by clearStockInfo.
     */
    fun clearDataModel() {
        mSpreadData = null
        maxCaBuyOrnSaleNum = -1.0
    }

    fun clearStockInfo() {
        mStockInfo = null
    }

    /**
     * Recomputes price times quantity whenever either input changes. Posts null if the price does
     * not parse as a Double or the quantity does not parse as an Int, so a quantity such as "1.5"
     * clears the total.
     */
    private fun handleExpectedMoney() {
        val curPrice = price.value?.toDoubleOrNull() ?: kotlin.run {
            _expectedMoney.postValue(null)
            return
        }
        val curCount = quantity.value?.toIntOrNull() ?: kotlin.run {
            _expectedMoney.postValue(null)
            return
        }
        launchWithAutoCancel("handleExpectedMoney", coroutineDispatcher) {
            // Rounds half-up to two decimals. For example, price "2.5" and quantity "400" give
            // "1000.00".
            _expectedMoney.postValue(BigDecimal(curPrice).multiply(BigDecimal(curCount)).setScale(2, RoundingMode.HALF_UP).toString())
        }
    }

    /**
     * Uses the selected stock's trade market, so handleStockInfo calls it only after the market
     * has been resolved. A successful result with null data leaves the holder unchanged.
     */
    private fun queryStockHolder() {
        mStockInfo?.apply {
            launchWithAutoCancel("request_stockHolder", coroutineDispatcher) {
                val r = repository.queryStockHolder(tradeMarket)
                if (r.isSuccess) {
                    r.data?.let { updateStockHolder(it) }
                } else {
                    updateStockHolder("")
                }
            }
        }
    }

    /**
     * Final step of an order, reached only from the appropriateness chain's onSuccess. A
     * successful result with null data posts nothing.
     */
    private fun requestInsertOrder(hkTransactionModel: TransactionModel) {
        launchWithAutoCancel("request_transaction_insert", coroutineDispatcher) {
            val r = repository.insertOrder(hkTransactionModel)
            if (r.isSuccess) {
                r.data?.apply {
                    // A response with code 3047 goes to the separate tuishiBackDialog stream, and
                    // every other code goes to the general tip dialog.
                    if (code == 3047) {
                        _tuishiBackDialog.postValue(this)
                    } else {
                        _tipDialog.postValue(this)
                    }
                }
            } else {
                // On failure, builds a type-1 dialog with the system title and the repository's
                // message.
                _tipDialog.postValue(
                    TextData.Builder().apply {
                        setType(1)
                        setCode(MESSAGE_ID_TRANSACTION_CONFIRM)
                        setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                        setMessage(r.message)
                    }.build()
                )
            }
        }
    }

    /**
     * Queries the maximum quantity for the given side and price. isRefresh chooses which LiveData
     * receives the formatted result.
     */
    fun requestPriceChangeCanBuyOrSaleNum(
        isBuy: Boolean,
        price: String,
        isRefresh: Boolean = true
    ) {
        mStockInfo?.run {
            launchWithAutoCancel("request_max_can_buy_sale_num", coroutineDispatcher) {
                val v = TransactionModel().apply {
                    stockCode = basicInfo.mStockCode
                    tradeMarket = this@run.tradeMarket
                    this.price = price
                    // Uses the current price type, or TYPE_ENHANCED_LIMIT when none has been
                    // chosen.
                    priceType = this@BaseHKTransactionViewModel.priceType.value
                        ?: PriceType.TYPE_ENHANCED_LIMIT
                    this.isBuy = isBuy
                    marketCode = this@run.marketCode ?: ""
                }
                val r = repository.queryMaxCanBuySaleNum(v)
                if (r.isSuccess) {
                    r.data?.let {
                        if (it.hasUnit) _unit.postValue(it.unit.toInt())
                        if (!isRefresh) {
                            _maxBuyOrSaleValueNoRefresh.postValue(AmountFormatter.format(it.maxValue))
                        } else {
                            _maxBuyOrSaleValue.postValue(AmountFormatter.format(it.maxValue))
                        }
                    }
                } else {
                    _maxBuyOrSaleValueNoRefresh.postValue("0")
                }
            }
        }
    }

    /**
     * Builds the order from the current form values, using empty strings for missing fields and
     * TYPE_ATAUCTION_LIMIT when no price type is set. It then runs the appropriateness service
     * with a PreTransactionTask in front.
     */
    private fun showConfirmDialog(isBuy: Boolean) {
        mStockInfo?.run {
            val v = TransactionModel().apply {
                stockCode = this@run.stockCode
                stockName = this@run.stockName
                tradeMarket = this@run.tradeMarket
                this.price = this@BaseHKTransactionViewModel.price.value ?: ""
                quantity = this@BaseHKTransactionViewModel.quantity.value ?: ""
                priceType = this@BaseHKTransactionViewModel.priceType.value ?: PriceType.TYPE_ATAUCTION_LIMIT
                this.isBuy = isBuy
                stockHolder = this@BaseHKTransactionViewModel.stockHolder.value ?: ""
            }
            val chain = ServiceLocator.get(AppropriateService::class.java)
            val info = TradeInfoFactory.create {
                tradeInfo(v)
            }
            val opt = mutableListOf<AppropriateTaskChain.Task>(
                PreTransactionTask(
                    coroutineDispatcher,
                    v,
                    this@BaseHKTransactionViewModel,
                    repository,
                )
            )
            this@BaseHKTransactionViewModel.requestApproriateJob?.close()
            // onSuccess inserts the same TransactionModel that was built above. onFailure shows a
            // tip only when the failure carries non-empty text, so an empty tip fails silently.
            this@BaseHKTransactionViewModel.requestApproriateJob = chain.requestAppropriate(
                context,
                info,
                tasks = opt,
                onFailure = {
                    if (it.tip.isNotEmpty()) {
                        _tipDialog.postValue(TextData.Builder().apply {
                            setMessage(it.tip)
                        }.build())
                    }
                },
                onSuccess = { requestInsertOrder(v) },
            )
        }
    }

    // Price step for the given price, looked up in the spread table.
    fun getPriceUnit(curPrice: Double): Double {
        // Fixed ends of the range, checked before the table: any price of 9995 or more steps by
        // 5.0, and any price below 0.01 steps by 0.001.
        if (curPrice >= 9995) return 5.0
        if (0.01 > curPrice) return 0.001
        // Takes the step of the first row whose half-open range [low, high) contains the price.
        // For example, with a row of low 10, high 20 and step 0.02, a price of 15 returns 0.02,
        // and a price of exactly 20 falls to the next row.
        mSpreadData?.forEach {
            val startPrice = it.low
            val endPrice = it.high
            val s = it.step
            if (startPrice <= curPrice && curPrice < endPrice) {
                return s
            }
        }
        // 0.0 means there is no table or no row matched, and requestJc skips the update in that
        // case.
        return 0.0
    }

    /**
     * Publishes the selected stock only once its market is known. When marketCode is empty, the
     * repository is asked for the market, and the post and holder query run inside the callback.
     */
    fun handleStockInfo() {
        mStockInfo?.apply {
            if (TextUtils.isEmpty(this.marketCode)) {
                repository.queryStockMarket(this.basicInfo) {
                    this@apply.setBasicInfo(it)
                    // An empty market from the lookup clears the stored market rather than setting
                    // an empty one.
                    if (it.mMarket.isNullOrEmpty()) {
                        this@apply.clearMarket()
                    } else {
                        this.setMarket(it.mMarket)
                    }
                    _isHGTMarket.postValue(!this@apply.isNotHGTMarket())
                    _stockInfo.postValue(this)
                    queryStockHolder()
                }
            } else {
                _isHGTMarket.postValue(!this@apply.isNotHGTMarket())
                _stockInfo.postValue(this)
                queryStockHolder()
            }
        }
    }

    /**
     * Accepts only codes of 5 or 6 characters, and false when no stock is selected.
     */
    fun isStockCodeValid(): Boolean {
        return mStockInfo?.run {
            stockCode.length in 5..6
        } ?: false
    }

    fun isStockSelected() = null != mStockInfo

    /**
     * Rejects empty text, text that is not a number, and zero or negative values. For example, "0"
     * gives false and "1.5" gives true.
     */
    private fun isStockPriceValid(price: String): Boolean {
        if (price.isEmpty()) return false
        val p = price.toDoubleOrNull() ?: return false
        return if (p <= 0.0) {
            false
        } else true
    }

    /**
     * Parses as a Long, so a fractional volume such as "1.5" is rejected, along with zero and
     * negative values.
     */
    private fun isStockVolumValid(volum: String): Boolean {
        if (volum.isEmpty()) return false
        val p = volum.toLongOrNull() ?: return false
        return if (p <= 0) {
            false
        } else true
    }

    override fun loadDefaultData() {
        requestHoldingList()
    }

    override fun loadMoreData(
        lastModel: QueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
    }

    /**
     * Keeps expectedMoney in step with both inputs by recomputing it whenever either LiveData
     * changes.
     */
    override fun onInit() {
        super.onInit()
        price.observe(this) {
            handleExpectedMoney()
        }
        quantity.observe(this) {
            handleExpectedMoney()
        }
    }

    /**
     * Refreshes name, price and lot unit for the selected stock. A returned name replaces the
     * stored one only when it is non-empty, and price info, when present, is forwarded to the
     * quote view model.
     */
    fun requestEditCode(isBuy: Boolean) {
        mStockInfo?.run {
            launchWithAutoCancel("query_stock_info", coroutineDispatcher) {
                val r = repository.queryStockInfo(this@run, isBuy)
                r.data?.let { item ->
                    if (item.name.isNotEmpty()) {
                        basicInfo.mStockName = item.name
                    }
                    item.priceInfo?.let {
                        stockPriceViewModel.updateStockPrice(it)
                    }
                    _stockname.postValue(basicInfo.mStockName ?: "")
                    _stockprice.postValue(PriceFormatter.format(item.priceText))
                    if (item.hasUnit) {
                        _unit.postValue(item.unit)
                    }
                } ?: kotlin.run {
                    // With no data, the currently stored name is still posted so the field is
                    // refreshed.
                    _stockname.postValue(basicInfo.mStockName ?: "")
                }
            }
        }
    }

    /**
     * Uses the first element of the returned list and posts its buy rate or its sell rate,
     * depending on the side.
     */
    fun requestHl(isBuy: Boolean) {
        mStockInfo?.apply {
            launchWithAutoCancel("request_huilv", coroutineDispatcher) {
                val r = repository.queryHuiLv(this@apply, isBuy)
                r.data?.let {
                    val item = it[0]
                    if (isBuy) {
                        _huiLv.postValue(RateFormatter.INSTANCE.format(item.buyRate))
                    } else {
                        _huiLv.postValue(RateFormatter.INSTANCE.format(item.sellRate))
                    }
                }
            }
        }
    }

    /**
     * Loads the holdings into the query model. A successful result with null data, and any error
     * other than NO_MULLIST_DATA, leave the model as it was.
     */
    fun requestHoldingList() {
        launchWithAutoCancel("query_holding", coroutineDispatcher) {
            val r = repository.queryHoldingList()
            if (r.isSuccess) {
                r.data?.let {
                    setModel(it.rows.toQueryModel())
                }
            } else if (r.code == ERROR.NO_MULLIST_DATA.code) {
                // The NO_MULLIST_DATA error is shown as an empty holdings list instead of being
                // ignored.
                setModel(listOf<HoldingPosition>().toQueryModel())
            }
        }
    }

    /**
     * price is a lambda so it can be read after the spread table arrives, which means the step
     * reflects the form's price at that moment.
     */
    fun requestJc(price: () -> String) {
        mStockInfo?.apply {
            launchWithAutoCancel("request_jc", coroutineDispatcher) {
                val r = repository.queryPriceList(basicInfo)
                r.data?.apply {
                    mSpreadData = this
                    // An unparseable price becomes 0.0, which getPriceUnit maps to the 0.001 step.
                    val step = getPriceUnit(price().toDoubleOrNull() ?: 0.0)
                    if (step > 0.0) {
                        updatePriceSubValue(step)
                    }
                }
            }
        }
    }

    fun requestStockTransaction(isBuy: Boolean) {
        // A closed market returns with no tip at all.
        if (TradeConfig.isTradeClosed()) return
        val p = price.value ?: ""
        val v = quantity.value ?: ""

        // Checks run in a fixed order: stock code, empty price, price value, then volume. Only the
        // first failing check posts its tip.
        if (!isStockCodeValid()) {
            _stockCodeErrorTip.postValue(context.getString(R.string.hx_wt_hkstockconnect_stock_input_first))
            return
        }

        // An empty price gets a buy-specific or sale-specific message. Any other invalid price
        // gets the generic one.
        if (p.isEmpty()) {
            val tips = if (isBuy) {
                context.getString(R.string.hx_wt_hkstockconnect_buy_price_empty_tip)
            } else {
                context.getString(R.string.hx_wt_hkstockconnect_sale_price_empty_tip)
            }
            _stockPriceErrorTip.postValue(tips)
            return
        }
        if (!isStockPriceValid(p)) {
            _stockPriceErrorTip.postValue(context.getString(R.string.hx_wt_hkstockconnect_price_invalid_tip))
            return
        }

        // An empty quantity also falls into this check and gets the volume tip.
        if (!isStockVolumValid(v)) {
            _stockNumErrorTip.postValue(context.getString(R.string.hx_wt_hkstockconnect_volum_invalid_tip))
            return
        }

        showConfirmDialog(isBuy)
    }

    /**
     * Subscribes to quotes only when both the stock code and the market code are non-empty, so a
     * stock whose market is not resolved yet is not subscribed.
     */
    fun requestSubscribeWD() {
        mStockInfo?.apply {
            if (stockCode.isNotEmpty() && (marketCode?.isNotEmpty() == true)) {
                stockPriceViewModel.subscribeSecurity(
                    StockSubscription(
                        stockCode,
                        marketCode ?: ""
                    )
                )
            }
        }
    }

    fun requestTuishiConfirm() {
        launchWithAutoCancel("request_tuishi_confirm", coroutineDispatcher) {
            val r = repository.queryTuishiConfirm()
            if (r.isSuccess) {
                r.data?.apply {
                    _tipDialog.postValue(this)
                }
            } else {
                _tipDialog.postValue(TextData.Builder().apply {
                    setType(1)
                    setCode(MESSAGE_ID_TRANSACTION_CONFIRM)
                    setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                    setMessage(r.message)
                }.build())
            }
        }
    }

    /**
     * Also clears the quote view model's price by passing null.
     */
    fun requestUnsubscribeWD() {
        stockPriceViewModel.unsubscribeSecurity()
        stockPriceViewModel.updateStockPrice(null)
    }

    fun updateMaxCanBuyOrSaleNum(maxCanSaleNum: Double) {
        this.maxCaBuyOrnSaleNum = maxCanSaleNum
    }

    fun updatePrice(price: String?) {
        _price.postValue(price)
    }

    fun updatePriceSubValue(priceSubValue: Double) {
        _priceSubvalue.postValue(priceSubValue)
    }

    fun updatePriceType(index: Int) {
        _priceType.postValue(PriceTypeMapper.fromIndex(index))
    }

    fun updateQuantity(quantity: String?) {
        _quantity.postValue(quantity)
    }

    /**
     * Drops the old stock's quote subscription before replacing the shared selection. The caller
     * must then run handleStockInfo again to resolve the market.
     */
    fun updateStockInfo(stockInfo: EQBasicStockInfo) {
        this.requestUnsubscribeWD()
        mStockInfo = HKStockInfo(stockInfo)
    }

    /**
     * Converts the holdings row at the given index into a basic stock info using RowKeyProvider's
     * keys. Returns null when there is no model, no rows, or the row does not convert to a
     * HoldingPosition.
     */
    fun getStockInfo(position: Int): EQBasicStockInfo? {
        return model?.let {
            it.rows?.get(position)?.run {
                val m = this.toRowData(
                    RowKeyProvider.get(),
                ) as HoldingPosition?
                m?.run {
                    EQBasicStockInfo().apply {
                        mStockName = m.stockName
                        mStockCode = m.stockCode
                        mTradeMarket = m.tradeMarket.value
                    }
                }
            }
        }
    }
}
