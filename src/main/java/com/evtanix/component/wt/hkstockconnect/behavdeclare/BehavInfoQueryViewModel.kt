/*
 * Loads behaviour-declaration records for a stock symbol from the repository and publishes them as
 * the page's query model. The page starts empty on init, and the framework's default load and
 * load-more are both turned off. The public requestQueryStock fetches a first page of 30 rows. The
 * public loadMoreData fetches a later page and appends it to the given model. Any failure other
 * than the no-data code posts the server message and shows an empty list.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare

import androidx.lifecycle.launchWithAutoCancel

import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.extension.ERROR

import kotlinx.coroutines.CoroutineDispatcher

import unnamed.BaseQueryRequestParam
import unnamed.BusinessType
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.PageHeadInfo
import unnamed.PageModelWithHead
import unnamed.QueryModel
import unnamed.Repository
import unnamed.TextData
import unnamed.appendModel
import unnamed.toQueryModel

@HiltViewModel
class BehavInfoQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    val repository: Repository
) : HXBladeQueryViewModel() {

    private fun setEmptyQueryModel() {
        setModel(PageModelWithHead(emptyList<Any>(), PageHeadInfo.empty()).toQueryModel())
    }

    fun buildBusinessType(hkBusinessType: String, hkMarket: HKMarket): BusinessType {
        return BusinessType(hkMarket).apply {
            setBusinessType(hkBusinessType)
        }
    }

    ///查多条数据
    fun requestQueryStock(symbol: String) {
        // First page: start row 0, 30 rows, no position string and not load-more, so the result
        // replaces the current model.
        val queryRequestParam = BaseQueryRequestParam(0, 30, null, false)
        requestQueryStock(symbol, queryRequestParam)
    }

    ///查多条数据加载更多
    fun loadMoreData(
        symbol: String,
        lastModel: QueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
        // The load-more flag set to true makes the new rows append to lastModel, provided
        // lastModel is non-null.
        val queryRequestParam = BaseQueryRequestParam(startRow, rowCount, positionString, true)
        requestQueryStock(symbol, queryRequestParam, lastModel)
    }

    override fun loadDefaultData() {
        //不加载默认数据，进入时为空
    }

    /**
     * Left as a no-op; paging goes through the overload that takes a symbol.
     */
    override fun loadMoreData(
        lastModel: QueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
        //不使用框架的加载更多
    }

    override fun onInit() {
        super.onInit()
        setEmptyQueryModel()
    }

    private fun requestQueryStock(
        symbol: String,
        queryRequestParam: BaseQueryRequestParam,
        lastQueryModel: QueryModel? = null
    ) {
        // Every request runs under the same job key.
        launchWithAutoCancel(
            "key_behavInfo_query_job",
            coroutineDispatcher
        ) {
            val queryResponse = repository.queryStock(symbol, queryRequestParam)
            val queryModel = if (queryResponse.isSuccess) {
                // If the response data is null, queryModel is null.
                queryResponse.data?.toQueryModel()
            } else if (queryResponse.code == ERROR.NO_MULLIST_DATA.code) {
                PageModelWithHead(emptyList<Any>(), PageHeadInfo.empty()).toQueryModel()
            } else {
                setMessage(TextData.Builder().setText(queryResponse.message).build())
                PageModelWithHead(emptyList<Any>(), PageHeadInfo.empty()).toQueryModel()
            }
            // A load-more request with a null lastModel shows only the new page.
            val result = if (queryRequestParam.isLoadMore && lastQueryModel != null) {
                lastQueryModel.appendModel(queryModel)
            } else {
                queryModel
            }
            setModel(result)
        }
    }
}
