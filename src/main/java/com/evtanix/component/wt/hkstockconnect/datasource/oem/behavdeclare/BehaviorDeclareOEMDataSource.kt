/*
 * Sends Stock Connect behavior-declaration requests through the middleware connection and hands
 * each reply back as a Future. Each public method runs a private request method inside
 * CallbackToFutureAdapter.getFuture. Each private method builds parameters, registers a receiver
 * whose instance id tags the outgoing request, and sends the request. A cancellation listener then
 * removes that id from PendingRequestMap. The receiver removes the id as well when a reply arrives
 * and completes the future according to the reply's struct type. Declaring takes two calls:
 * preSubmitDeclare, then confirmSubmitDeclare, which reads only isSgt from its cache.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

import java.util.concurrent.Future

import unnamed.AbstractHkOrderBean
import unnamed.AppConfig
import unnamed.BaseBehaviorDeclareRequestParamCache
import unnamed.BehaviorCodeData
import unnamed.BehaviorCodeInfo
import unnamed.BusinessType
import unnamed.ComponentBinding
import unnamed.ConductOrderHeadBeanImpl
import unnamed.OrderHeadColumns
import unnamed.ConnectionHelper
import unnamed.DateUtil
import unnamed.IBehaviorDeclareDataSource
import unnamed.IConductOrderBean
import unnamed.IHeadBean
import javax.inject.Inject
import unnamed.OEMCompanyConductOrderBean
import unnamed.OEMBusinessType
import unnamed.PageModelWithHead
import unnamed.PendingRequestMap
import unnamed.RequestParamBuilder
import unnamed.ResultBeanImpl
import unnamed.ResultHeadBeanImpl
import unnamed.StockCodeCatalog
import unnamed.TableConverter
import unnamed.ApiResult
import unnamed.TextData
import unnamed.HKStockConnectComponent

/**
 * 行为申报相关请求
 *
 */
@ComponentBinding(component = HKStockConnectComponent::class, scoped = true)
class BehaviorDeclareOEMDataSource @Inject constructor() : IBehaviorDeclareDataSource {
    /**
     * Passes isSgt on as the Stock Connect direction flag and passes this instance so the private
     * method can reach getGgtFlag.
     */
    override fun preSubmitDeclare(
        stockCode: String,
        tradeNum: String,
        behaviorCode: String,
        businessType: BusinessType,
        declareType: DeclareType,
        amount: String,
        isSgt: Boolean,
        behaviorCodeInfo: BehaviorCodeInfo?
    ): Future<ApiResult<TextData>> {
        // getFuture runs the lambda at once, so the request is already sent when the future is
        // returned; the lambda's Unit result only serves as the future's debug tag.
        return CallbackToFutureAdapter.getFuture<ApiResult<TextData>> {
            submitDeclare(isSgt, behaviorCodeInfo, businessType, declareType, tradeNum, behaviorCode, amount, this, stockCode, it)
        }
    }

    /**
     * The cache supplies only isSgt, which chooses the market parameter; no other cached value is
     * sent.
     */
    override fun confirmSubmitDeclare(requestParamCache: BaseBehaviorDeclareRequestParamCache): Future<ApiResult<TextData>> {
        return CallbackToFutureAdapter.getFuture<ApiResult<TextData>> {
            requestConfirmSubmit(requestParamCache, this, it)
        }
    }

    /**
     * The future completes with the stock name from a control reply, or with an error for any
     * other reply type.
     */
    override fun queryStockName(behaviorCodeInfo: BehaviorCodeInfo): Future<ApiResult<String>> {
        return CallbackToFutureAdapter.getFuture<ApiResult<String>> {
            requestStockName(behaviorCodeInfo, it)
        }
    }

    /**
     * hkMarket is ignored; the request always asks for all business types, HGT and SGT alike.
     */
    override fun queryBusinessType(hkMarket: HKMarket?): Future<ApiResult<List<BusinessType>>> {
        return CallbackToFutureAdapter.getFuture<ApiResult<List<BusinessType>>> {
            requestBusinessType(it)
        }
    }

    /**
     * hkMarket is ignored here too; the market parameter is always sent as "all_ggt".
     */
    override fun queryBehaviorDeclare(hkMarket: HKMarket?, beginTime: String, endTime: String): Future<ApiResult<PageModelWithHead<AbstractHkOrderBean, OrderHeadColumns>>> {
        return CallbackToFutureAdapter.getFuture<ApiResult<PageModelWithHead<AbstractHkOrderBean, OrderHeadColumns>>> {
            requestBehaviorDeclare(beginTime, endTime, it)
        }
    }

    /**
     * Same date handling as queryBehaviorDeclare, but it queries declaration results and maps rows
     * to result beans.
     */
    override fun queryBehaviorResultDeclare(beginTime: String, endTime: String): Future<ApiResult<PageModelWithHead<IConductOrderBean, IHeadBean>>> {
        return CallbackToFutureAdapter.getFuture<ApiResult<PageModelWithHead<IConductOrderBean, IHeadBean>>> {
            requestBehaviorResultDeclare(beginTime, endTime, it)
        }
    }

    /***************************************private**************************************************/
    private fun submitDeclare(
        isHK2SZSHConnect: Boolean,
        behaviorCodeData: BehaviorCodeInfo?,
        businessType: BusinessType,
        declareType: DeclareType,
        tradeNum: String,
        behaviorCode: String,
        amount: String,
        dataSource: BehaviorDeclareOEMDataSource,
        stockCode: String,
        callback: CallbackToFutureAdapter.Completer<ApiResult<TextData>>
    ) {
        val requestBuilder = RequestParamBuilder.create()
        // Only when the app uses HK market ids and the request is SGT does field 2102 take
        // getSgtStockCode; it is sent as an empty string if behaviorCodeData or that code is null,
        // and the stockCode argument is ignored.
        if (AppConfig.getInstance().useHkMarketId && isHK2SZSHConnect) {
            requestBuilder.putString(2102, behaviorCodeData?.getSgtStockCode() ?: "")
                .putString(34826, businessType.getCode())
                .putInt(34827, declareType.getId())
                .putString(2945, tradeNum)
                .putString(34828, behaviorCode)
                .putString(3016, amount)
                .putString(2167, dataSource.getGgtFlag(isHK2SZSHConnect))
        } else {
            // In all other cases, including useHkMarketId true with isSgt false, the stockCode
            // argument is sent, followed by the optional fields below.
            requestBuilder.putString(2102, stockCode)
                .putString(34826, businessType.getCode())
                .putInt(34827, declareType.getId())
                .putString(2945, tradeNum)
                .putString(34828, behaviorCode)
                .putString(3016, amount)
                .putString(2167, dataSource.getGgtFlag(isHK2SZSHConnect))
            // Each optional field is added only when its getter returns non-null; a null
            // behaviorCodeData adds none of them.
            behaviorCodeData?.let { d ->
                d.getExchangeCode()?.let {
                    requestBuilder.putString(2942, it)
                }
                d.getSecuCode()?.let {
                    requestBuilder.putString(2200, it)
                }
                d.getUnitValue()?.let {
                    requestBuilder.putString(2127, it)
                }
            }
        }
        // Registering comes first because it yields the instance id that the request must carry so
        // the reply can be routed back to this lambda.
        val instanceId = ConnectionHelper.getReceiverManager().register { data: StuffBaseStruct ->
            PendingRequestMap.getInstance().remove(data.getInstanceId())
            if (data is StuffTextStruct) {
                // Only a text reply with id 3016 completes the future as success; any other text
                // reply completes it as an error that still carries the text. A non-text reply is
                // removed from the pending map but leaves the future unfinished.
                if (data.id == 3016) {
                    callback.set(ApiResult.Companion.success(0, null, TextData.fromTextStruct(data), null))
                } else {
                    callback.set(ApiResult.Companion.error(-1, null, TextData.fromTextStruct(data), null))
                }
            }
        }
        ConnectionHelper.getRequestManager().build()
            .setServiceId(3337)
            .setPageId(21621)
            .setInstanceId(instanceId)
            .setParams(requestBuilder.toParams())
            .request()
        // When the caller cancels, the listener runs on the main thread and drops the pending
        // instance id, so a late reply no longer reaches this callback.
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )
    }

    /* 进行行为申报请求 */
    private fun requestBehaviorDeclare(startDate: String, endDate: String, callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<AbstractHkOrderBean, OrderHeadColumns>>>) {
        var beginDate = startDate
        var finishDate = endDate
        val today = DateUtil.getToday()
        // A range whose start and end both equal today's date counts as a current-day query: both
        // date fields are then sent empty and a different page id is used.
        val isCurrentTrade = startDate == today && endDate == today
        if (isCurrentTrade) {
            beginDate = ""
            finishDate = ""
        }
        val requestBuilder = RequestParamBuilder.create()
            .putString(
                36633,
                beginDate
            )
            .putString(36634, finishDate)
            .putString(2167, "all_ggt")
        val instanceId = ConnectionHelper.getReceiverManager().register {
            PendingRequestMap.getInstance().remove(it.getInstanceId())
            // A table reply becomes a success, with each row mapped to OEMCompanyConductOrderBean
            // and the header to ConductOrderHeadBeanImpl. A text reply becomes an error carrying
            // its content. Any other reply type leaves the future unfinished.
            when (it) {
                is StuffTableStruct -> {
                    callback.set(
                        ApiResult.Companion.success(0, null,
                            TableConverter.convert(
                                it,
                                { map ->
                                    OEMCompanyConductOrderBean(map)
                                },
                                { ConductOrderHeadBeanImpl(it) }
                            ), null
                        )
                    )
                }
                is StuffTextStruct -> {
                    callback.set(
                        ApiResult.Companion.error(-1, it.getContent(), null, null)
                    )
                }
            }
        }
        // Current-day queries use page 21615 and historical ranges use 21633; both go to service
        // 3340.
        var requestID =
            if (isCurrentTrade) {
                21615
            } else {
                21633
            }
        // setShowLoading(true) is set here, while the pre-submit and stock-name requests do not
        // set it.
        ConnectionHelper.getRequestManager().build()
            .setServiceId(3340)
            .setPageId(requestID)
            .setInstanceId(instanceId)
            .setParams(requestBuilder.toParams())
            .setShowLoading(true)
            .request()
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )
    }

    /** 进行行为申报结果请求 */
    private fun requestBehaviorResultDeclare(
        startDate: String,
        endDate: String,
        callback: CallbackToFutureAdapter.Completer<ApiResult<PageModelWithHead<IConductOrderBean, IHeadBean>>>
    ) {
        var beginDate = startDate
        var finishDate = endDate
        val today = DateUtil.getToday()
        // Same current-day rule as requestBehaviorDeclare: if both dates equal today, the date
        // fields go out empty.
        val isCurrentTrade = startDate == today && endDate == today
        if (isCurrentTrade) {
            beginDate = ""
            finishDate = ""
        }
        val requestBuilder = RequestParamBuilder.create()
            .putString(
                36633,
                beginDate
            )
            .putString(36634, finishDate)
            .putString(2167, "all_ggt")
        val instanceId = ConnectionHelper.getReceiverManager().register {
            PendingRequestMap.getInstance().remove(it.getInstanceId())
            // Rows map to ResultBeanImpl and the header to ResultHeadBeanImpl. Text replies become
            // errors with their content, and other reply types leave the future pending.
            when (it) {
                is StuffTableStruct -> {
                    callback.set(
                        ApiResult.Companion.success(0, null,
                            TableConverter.convert(
                                it,
                                { map ->
                                    ResultBeanImpl(map)
                                },
                                { ResultHeadBeanImpl(it) }
                            ), null
                        )
                    )
                }
                is StuffTextStruct -> {
                    callback.set(
                        ApiResult.Companion.error(-1, it.getContent(), null, null)
                    )
                }
            }
        }
        // Current-day result queries use page 21636 and historical ones use 21637, on service
        // 3346.
        var requestID =
            if (isCurrentTrade) {
                21636
            } else {
                21637
            }
        ConnectionHelper.getRequestManager().build()
            .setServiceId(3346)
            .setPageId(requestID)
            .setInstanceId(instanceId)
            .setParams(requestBuilder.toParams())
            .setShowLoading(true)
            .request()
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )

    }

    /**
     * Sends an empty parameter set, so the reply is expected to list every available business
     * type.
     */
    private fun requestBusinessType(callback: CallbackToFutureAdapter.Completer<ApiResult<List<BusinessType>>>) {
        val instanceId = ConnectionHelper.getReceiverManager().register { reply ->
            PendingRequestMap.getInstance().remove(reply.getInstanceId())
            // Only a control reply completes the future; any other reply type is just removed from
            // the pending map.
            if (reply is StuffCtrlStruct) {
                val businessTypeSet = StockCodeCatalog.parse(reply)
                val list = ArrayList<BusinessType>()
                // HGT types are added before SGT types, each wrapped with its market. A null set
                // is skipped, so the result can be an empty list that still counts as success.
                businessTypeSet.getHgtTypes()?.forEach {
                    list.add(OEMBusinessType(it, HKMarket.HGT))
                }
                businessTypeSet.getSgtTypes()?.forEach {
                    list.add(OEMBusinessType(it, HKMarket.SGT))
                }
                callback.set(ApiResult.Companion.success(0, null, list, null))
            }
        }
        ConnectionHelper.getRequestManager().build()
            .setServiceId(3337)
            .setPageId(21638)
            .setInstanceId(instanceId)
            .setParams(RequestParamBuilder.create().toParams())
            .setShowLoading(true)
            .request()
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )
    }

    private fun requestStockName(behaviorCodeInfo: BehaviorCodeInfo, callback: CallbackToFutureAdapter.Completer<ApiResult<String>>) {
        val requestBuilder = RequestParamBuilder.create()
            .putString(2102, behaviorCodeInfo.getStockCode() ?: "")
        // With HK market ids, the market is sent only if the code info has one; otherwise field
        // 2167 is omitted. Without them, the market flag is always sent.
        if (AppConfig.getInstance().useHkMarketId) {
            if (behaviorCodeInfo.hasMarket()) {
                requestBuilder.putString(2167, behaviorCodeInfo.getHkMarket().getMarketId())
            }
        } else {
            requestBuilder.putString(2167, behaviorCodeInfo.getMarketFlag())
        }
        val instanceId = ConnectionHelper.getReceiverManager().register {
            PendingRequestMap.getInstance().remove(it.getInstanceId())
            // A control struct gives the name; any other reply completes the future as a failure.
            if (it is StuffCtrlStruct) {
                val data = BehaviorCodeData.parse(it)
                callback.set(ApiResult.Companion.success(0, null, data.getStockName(), null))
            } else {
                callback.set(ApiResult.Companion.error(-1, null, null, null))
            }
        }
        ConnectionHelper.getRequestManager().build()
            .setServiceId(3337)
            .setPageId(21631)
            .setInstanceId(instanceId)
            .setParams(requestBuilder.toParams())
            .request()
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )
    }

    private fun requestConfirmSubmit(
        requestParamCache: BaseBehaviorDeclareRequestParamCache,
        dataSource: BehaviorDeclareOEMDataSource,
        callback: CallbackToFutureAdapter.Completer<ApiResult<TextData>>
    ) {
        val requestBuilder = RequestParamBuilder.create()
        // With HK market ids, only SGT adds the market id, so an HGT confirmation sends no
        // parameters at all. Without them, "sgt" or "hgt" is always sent.
        if (AppConfig.getInstance().useHkMarketId) {
            if (requestParamCache.isSgt()) {
                requestBuilder.putString(2167, HKMarket.SGT.getMarketId())
            }
        } else {
            requestBuilder.putString(2167, dataSource.getGgtFlag(requestParamCache.isSgt()))
        }
        val instanceId = ConnectionHelper.getReceiverManager().register {
            PendingRequestMap.getInstance().remove(it.getInstanceId())
            // As in pre-submit, only a text reply whose id is 3016 counts as success; any other
            // text reply completes the future as a failure. Non-text replies leave the future
            // pending until it is cancelled.
            if (it is StuffTextStruct) {
                if (it.id == 3016) {
                    callback.set(ApiResult.Companion.success(0, null, TextData.fromTextStruct(it), null))
                } else {
                    callback.set(ApiResult.Companion.error(-1, null, TextData.fromTextStruct(it), null))
                }
            }
        }
        ConnectionHelper.getRequestManager()
            .build()
            .setServiceId(3337)
            .setPageId(21622)
            .setInstanceId(instanceId)
            .setParams(requestBuilder.toParams())
            .setShowLoading(true)
            .request()
        callback.addCancellationListener(
            {
                PendingRequestMap.getInstance().remove(instanceId)
            },
            GlobalExecutor.mainThreadExecutor()
        )
    }

    /**
     * Maps the direction flag to the string the market field expects: true gives "sgt" and false
     * gives "hgt".
     */
    private fun getGgtFlag(isSgt: Boolean): String {
        return if (isSgt) "sgt" else "hgt"
    }
}
