/*
 * Drives a Hong Kong stock connect declaration form. It checks the form input, then submits in two
 * steps: submitDeclareRequest runs a pre-submit and posts the result to confirmDialog, and
 * requestConfirm sends the final request once the user has confirmed. It also loads the
 * business-type list, the stock name and today's declaration records, which fill the inherited
 * query table. The business-type cache is filled by queryBusinessType, and both getBusinessType
 * and the submit check read it, so that load has to finish before any submit can pass. Results
 * reach the screen through LiveData posts made from coroutines on the injected dispatcher.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare

import android.app.Application
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import unnamed.BehaviorCodeInfo
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.BehaviorDeclareRepository
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType
import unnamed.BaseBehaviorDeclareRequestParamCache
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import unnamed.AbstractHkOrderBean
import unnamed.AppConfig2
import unnamed.BusinessType
import unnamed.CellAttributes
import unnamed.DateUtil
import unnamed.OrderHeadColumns
import unnamed.PageModelConverter
import unnamed.PageModelWithHead
import unnamed.RowKeyProvider

@HiltViewModel
class BehaviorDeclareModel @Inject constructor(
    private val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: BehaviorDeclareRepository
) : HXBladeQueryViewModel() {

    /**
     * Holds the business types for every market. It stays empty until the coroutine started by
     * queryBusinessType finishes.
     */
    private val mBusinessTypes = ArrayList<BusinessType>()
    private var mBehaviorCodeInfo: BehaviorCodeInfo? = null
        set(value) {
            field = value
            _behaviorInfo.postValue(value)
        }

    private val _behaviorInfo = MutableLiveData<BehaviorCodeInfo>()
    val behaviorInfo: LiveData<BehaviorCodeInfo> = _behaviorInfo

    private val _stockName = MutableLiveData<String>()
    val stockName: LiveData<String> = _stockName

    private val _confirmDialog by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<BaseBehaviorDeclareRequestParamCache>()
    }

    /**
     * Returns the same instance as _confirmDialog, so observers see every value that
     * submitDeclareRequest posts.
     */
    val confirmDialog: LiveData<BaseBehaviorDeclareRequestParamCache> by lazy(LazyThreadSafetyMode.NONE) {
        _confirmDialog
    }

    private val _declareType by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<DeclareType>()
    }

    val declareType: LiveData<DeclareType> by lazy(LazyThreadSafetyMode.NONE) {
        _declareType
    }

    private val _businessType = MutableLiveData<BusinessType>()

    val businessType: LiveData<BusinessType> = _businessType

    /**
     * The cache passes every value from the pre-submit step, through the confirm dialog, to
     * requestConfirm. The arguments keep the constructor's order.
     */
    private fun buildBehaviorDeclareRequestCacheData(
        stockCode: String,
        tradeNum: String,
        behaviorCode: String,
        businessType: BusinessType,
        declareType: DeclareType,
        amount: String,
        isSgt: Boolean,
        behaviorCodeInfo: BehaviorCodeInfo?,
        messageInfo: MessageInfo
    ): BaseBehaviorDeclareRequestParamCache {
        return BaseBehaviorDeclareRequestParamCache(
            stockCode, tradeNum, behaviorCode, businessType, declareType, amount, isSgt, behaviorCodeInfo, messageInfo
        )
    }

    /**
     * Maps a table row to selection info. The row's orderNo becomes tradeNo.
     */
    private fun convertCompanyConduct2BehaviorCodeInfo(bean: AbstractHkOrderBean): BehaviorCodeInfo {
        return BehaviorCodeInfo().also {
            it.conductNo = bean.conductNo
            it.quantity = bean.quantity
            it.hkMarket = bean.hkMarket
            it.tradeNo = bean.orderNo
            it.symbol = bean.symbol
            // The business type is looked up by the bean's business type name; it becomes empty
            // if the business types have not been loaded yet.
            it.businessType = getBusinessType(bean.hkBusinessType, bean.hkMarket)
        }
    }

    /**
     * The records table only appears for CANCEL while the config flag is enabled.
     * submitDeclareRequest uses the same condition to require an order number.
     */
    private fun isTableShowing(): Boolean {
        return AppConfig2.instance.enabled && declareType.value == DeclareType.CANCEL
    }

    private fun setEmptyQueryModel() {
        setModel(PageModelConverter.toQueryModel(PageModelWithHead(emptyList<Any>(), OrderHeadColumns.companion.empty)))
    }

    @CallSuper
    private fun updateBusinessTypeList(businessTypes: List<BusinessType>) {
        // Replaces the list instead of appending to it, so a reload never leaves duplicates.
        mBusinessTypes.clear()
        mBusinessTypes.addAll(businessTypes)
    }

    open fun clearData() {
        // Goes through the setter, so observers of behaviorInfo also get null.
        mBehaviorCodeInfo = null
        if (isTableShowing()) {
            setEmptyQueryModel()
        }
    }

    //获取表格中的BehaviorCodeInfo
    fun getBehaviorCodeInfoFromTable(row: Int): BehaviorCodeInfo? {
        // Returns null when there is no query model, when the row lookup gives nothing, or when
        // the row does not convert to a bean.
        queryModel.value?.getRow(row)?.let { rowData ->
            val bean = CellAttributes.toBean(rowData, RowKeyProvider.default()) as AbstractHkOrderBean?
                ?: return null
            return convertCompanyConduct2BehaviorCodeInfo(bean)
        }

        return null
    }

    open fun getBusinessTypes(): List<BusinessType> {
        // Anything other than SGT picks HGT, including the case where no info is selected. For
        // example, with null info only the HGT entries are returned.
        val marketType = if (mBehaviorCodeInfo?.hkMarket == HKMarket.SGT) {HKMarket.SGT} else {HKMarket.HGT}
        val businessList = ArrayList<BusinessType>()
        mBusinessTypes.forEach {
            if (it.market == marketType) {
                businessList.add(it)
            }
        }
        return businessList
    }

    fun isSgt(): Boolean {
        // Returns false when no stock info is selected.
        return mBehaviorCodeInfo?.isSgt ?: false
    }

    open fun queryBusinessType(): Boolean {
        // Returns true only when a load was started. If the repository returns no data, the cache
        // stays empty and the next call tries again.
        if (mBusinessTypes.isEmpty()) {
            viewModelScope.launch(coroutineDispatcher) {
                val businessTypes = repository.queryBusinessType()
                updateBusinessTypeList(businessTypes.data ?: emptyList())
            }
            return true
        }

        return false
    }

    open fun queryStockName(behaviorCodeInfo: BehaviorCodeInfo?) {
        // A null selection is ignored. The name is posted only when the data is not null, so a
        // failed query keeps the previous name.
        if (behaviorCodeInfo == null) return
        val queryJob = "query_stock_name"
        launchWithAutoCancel(queryJob, coroutineDispatcher) {
            val result = repository.queryStockName(behaviorCodeInfo)
            result.data?.let { it ->
                _stockName.postValue(it)
            }
        }
    }

    fun queryTodayDeclare() {
        // Passes null as the market.
        queryTodayDeclare(null)
    }

    /**
     * Left empty: the table is filled only by queryTodayDeclare, and there is no paging.
     */
    override fun loadDefaultData() {

    }

    override fun loadMoreData(lastModel: HXQueryModel?, startRow: Int, rowCount: Int, positionString: String?) {

    }

    /**
     * The second submit step, run after the user confirms. When there is no data, it shows the
     * result message, or the fixed failure text if that message is null.
     */
    open fun requestConfirm(requestCacheParamCache: BaseBehaviorDeclareRequestParamCache) {
        val queryJob = "key_request_confirm_job"
        // Uses its own job key, so a running today-declare query and a confirm do not cancel each
        // other.
        launchWithAutoCancel(queryJob, coroutineDispatcher) {
            val result = repository.confirmSubmitDeclare(requestCacheParamCache)
            result.data?.let { it ->
                setMessage(it)
            }?:run {
                setMessage(MessageInfo.Builder().setText(result.message ?: "申报失败！").build())
            }
            // Resets the business type after every confirm, whether it succeeded or failed. The
            // next submit then stops at the business-type check until the user picks a type again.
            updateBusinessType(BusinessType.empty)
        }
    }

    open fun submitDeclareRequest(stockCode: String?, tradeNum: String?, behaviorCode: String?, amount: String?) {
        // Returns without a message while no declare type is set. Each later check shows its own
        // message and stops at the first failure.
        val declareTypeValue = declareType.value ?: return
        if (stockCode.isNullOrEmpty()) {
            setMessage(MessageInfo.Builder().setType(0).setText(context.getString(R.string.hx_wt_hkstockconnect_declare_error_stock_code_select_first)).build())
            return
        }

        // The code must be exactly 5 characters. For example, "700" is rejected and "00700"
        // passes.
        if (stockCode.length != 5) {
            setMessage(MessageInfo.Builder().setType(0).setText(context.getString(R.string.hx_wt_hkstockconnect_declare_error_stock_code_input)).build())
            return
        }

        val businessTypeValue = businessType.value ?: BusinessType.empty
        // The chosen type is looked up again in the cache by name and market. If the cache is
        // empty or the selection is the empty type, the lookup gives BusinessType.empty and the
        // check fails.
        val businessType = getBusinessType(businessTypeValue.name, businessTypeValue.market)
        if (BusinessType.isEmpty(businessType)) {
            setMessage(MessageInfo.Builder().setType(0).setText(context.getString(R.string.hx_wt_hkstockconnect_declare_error_ywlx_select_first)).build())
            return
        }

        if (behaviorCode.isNullOrEmpty()) {
            setMessage(MessageInfo.Builder().setType(0).setText(context.getString(R.string.hx_wt_hkstockconnect_declare_error_behavior_code_input)).build())
            return
        }

        // Every type except QUERY needs an amount. The error text depends on the type: CANCEL with
        // SGT, CANCEL with HGT, or any other type.
        if (declareTypeValue != DeclareType.QUERY) {
            if (amount.isNullOrEmpty()) {
                setMessage(MessageInfo.Builder().setType(0).setText(
                    if (declareTypeValue == DeclareType.CANCEL && isSgt()) {
                        context.getString(R.string.hx_wt_hkstockconnect_declare_error_withdraw_sgt_amount_input_error)
                    } else if (declareTypeValue == DeclareType.CANCEL && isSgt().not()){
                        context.getString(R.string.hx_wt_hkstockconnect_declare_error_withdraw_hgt_amount_input_error)
                    } else {
                        context.getString(R.string.hx_wt_hkstockconnect_declare_error_amount_input_error)
                    }).build())
                return
            }
        }

        if (AppConfig2.instance.enabled && declareTypeValue == DeclareType.CANCEL) {
            if (tradeNum.isNullOrEmpty()) {
                setMessage(MessageInfo.Builder().setType(0).setText(context.getString(R.string.hx_wt_hkstockconnect_declare_error_withdraw_orderno_input_error)).build())
                return
            }
        }

        val queryJob = "key_submit_declare_job"
        launchWithAutoCancel(queryJob, coroutineDispatcher) {
            // Null order numbers and amounts are sent as empty strings. The info sent is the
            // posted LiveData copy, not mBehaviorCodeInfo.
            val declareResponse = repository.preSubmitDeclare(stockCode, tradeNum ?: "", behaviorCode, businessType, declareTypeValue, amount ?: "", isSgt(), behaviorInfo.value)

            val message = declareResponse.data
            // The confirm dialog opens only when the call succeeded and returned a message. That
            // message is then shown in the dialog through the cache.
            if (declareResponse.isSuccess && message != null) {
                val requestCacheParamCache = buildBehaviorDeclareRequestCacheData(
                    stockCode,
                    tradeNum ?: "",
                    behaviorCode,
                    businessType,
                    declareTypeValue,
                    amount ?: "",
                    isSgt(),
                    behaviorInfo.value,
                    message
                )
                // postValue is needed here because this code runs on the injected dispatcher, not
                // the main thread.
                _confirmDialog.postValue(requestCacheParamCache)
            } else  {
                setMessage(message)
            }
        }
    }

    /**
     * 更新选中的股票meta信息
     */
    fun updateBehaviorCodeInfo(info: BehaviorCodeInfo) {
        mBehaviorCodeInfo = info
    }

    fun updateBusinessType(businessType: BusinessType) {
        // This is posted, so businessType.value keeps the old type until the main thread handles
        // the post.
        _businessType.postValue(businessType)
    }

    fun updateDeclareType(declareType: DeclareType) {
        // This is posted, so submitDeclareRequest still reads the old type if it runs before the
        // main thread handles the post.
        _declareType.postValue(declareType)
    }

    private fun queryTodayDeclare(hkMarket: HKMarket?) {
        val queryJob = "key_query_job"
        launchWithAutoCancel(queryJob, coroutineDispatcher) {
            // Both range ends use today's date in yyyyMMdd form, so the query covers a single day.
            val todayTime = DateUtil.today("yyyyMMdd")
            val result = repository.queryBehaviorDeclare(hkMarket, todayTime, todayTime)
            if (result.isSuccess) {
                // When a success carries no data, the model is set to null.
                setModel(result.data?.let { PageModelConverter.toQueryModel(it) })
            } else if (result.code == ERROR.NO_MULLIST_DATA.code){ // 查询无申报数据
                // No declaration data today just empties the table without a message. Any other
                // failure also empties the table but shows the server message.
                setEmptyQueryModel()
            } else {
                setEmptyQueryModel()
                setMessage(MessageInfo.Builder().setText(result.message).build())
            }
        }
    }

    fun getBusinessType(name: String, market: HKMarket): BusinessType {
        // First keeps only the types of the given market, then returns the first one whose name
        // matches. For example, if a name exists only under HGT, asking for it with SGT gives
        // BusinessType.empty.
        mBusinessTypes.let {
            val ywlxMap = ArrayList<BusinessType>()
            it.forEach { ywlx ->
                if (ywlx.market == market) {
                    ywlxMap.add(ywlx)
                }
            }
            ywlxMap.forEach { ywlx ->
                if (name == ywlx.name) {
                    return ywlx
                }
            }
        }
        // Also returned when the cache has not been loaded yet.
        return BusinessType.empty
    }
}
