/*
 * Suspending wrapper over IBehaviorDeclareDataSource. Each method starts the source's request,
 * waits on its Future on the IO dispatcher and returns the resulting ApiResult. The two submit
 * steps also turn the reply's TextData into a MessageInfo.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare

import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AbstractHkOrderBean
import unnamed.ApiResult
import unnamed.BaseBehaviorDeclareRequestParamCache
import unnamed.BehaviorCodeInfo
import unnamed.BusinessType
import unnamed.IBehaviorDeclareDataSource
import unnamed.IConductOrderBean
import unnamed.IHeadBean
import unnamed.OrderHeadColumns
import unnamed.PageModelWithHead
import unnamed.TextData

/**
 * The behaviour declaration (行为申报) over the broker's data source: the business types, the
 * stock's name, the submit and its confirm, the declarations made and their results.
 */
class BehaviorDeclareRepository(private val dataSource: IBehaviorDeclareDataSource) {

    /**
     * get() blocks an IO thread, not the caller's thread, until the source replies.
     */
    suspend fun queryBusinessType(hkMarket: HKMarket? = null): ApiResult<List<BusinessType>> =
        withContext(Dispatchers.IO) { dataSource.queryBusinessType(hkMarket).get() }

    suspend fun queryStockName(behaviorCodeInfo: BehaviorCodeInfo): ApiResult<String> =
        withContext(Dispatchers.IO) { dataSource.queryStockName(behaviorCodeInfo).get() }

    suspend fun preSubmitDeclare(
        stockCode: String, tradeNum: String, behaviorCode: String, businessType: BusinessType, declareType: DeclareType,
        amount: String, isSgt: Boolean, behaviorCodeInfo: BehaviorCodeInfo?
    ): ApiResult<MessageInfo> = withContext(Dispatchers.IO) {
        // All declaration inputs pass through unchanged; only the shape of the reply changes.
        message(dataSource.preSubmitDeclare(stockCode, tradeNum, behaviorCode, businessType, declareType, amount, isSgt, behaviorCodeInfo).get())
    }

    /**
     * The cached request parameters are passed on as given; this repository does not build them.
     */
    suspend fun confirmSubmitDeclare(requestParamCache: BaseBehaviorDeclareRequestParamCache): ApiResult<MessageInfo> =
        withContext(Dispatchers.IO) { message(dataSource.confirmSubmitDeclare(requestParamCache).get()) }

    /**
     * The market may be null, and both times default to "0"; all are passed to the source as they
     * are.
     */
    suspend fun queryBehaviorDeclare(hkMarket: HKMarket? = null, beginTime: String = "0", endTime: String = "0"):
            ApiResult<PageModelWithHead<AbstractHkOrderBean, OrderHeadColumns>> =
        withContext(Dispatchers.IO) { dataSource.queryBehaviorDeclare(hkMarket, beginTime, endTime).get() }

    /**
     * Both times default to "0", as in the declaration query.
     */
    suspend fun queryBehaviorResultDeclare(beginTime: String = "0", endTime: String = "0"):
            ApiResult<PageModelWithHead<IConductOrderBean, IHeadBean>> =
        withContext(Dispatchers.IO) { dataSource.queryBehaviorResultDeclare(beginTime, endTime).get() }

    /**
     * The success flag, code and message are copied. The data becomes MessageInfo.of applied to
     * the reply's text, and the last argument is always null.
     */
    private fun message(result: ApiResult<TextData>): ApiResult<MessageInfo> =
        ApiResult(result.isSuccess, result.code, result.message, MessageInfo.of(result.data), null)
}
