/*
 * Loads today's Stock Connect orders and turns them into a table model for the query page.
 * loadDefaultData asks the repository for orders using today's date for both bounds. On success
 * the result is converted with transferQueryModel and passed to setModel. A no-data error code
 * gets an empty page instead. Any other failure goes to setMessage. transferQueryModel builds an
 * HXQueryModel with headers from a resource array chosen by hsMode, one row per order tagged with
 * its status colour, and four filled columns read from the same list by row index. loadMoreData
 * has an empty body.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.app.Application
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import unnamed.PageModelWithHead
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfoHeadBean
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AppConfig
import unnamed.DateUtil
import unnamed.PriceFormatter
import unnamed.ResourceUtils
import unnamed.TextData
import unnamed.VolumeFormatter

/**
 * @plugin: [今日委托]ViewModel
 */
@HiltViewModel
class TodayCommissionQueryViewModel @Inject constructor(
    private val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: HKQueryRepository
) : HXBladeQueryViewModel() {
    /**
     * Chosen once when the view model is created, so a later hsMode change leaves the headers as
     * they were, while column 1 reads hsMode again for every cell it builds.
     */
    val headers = if (AppConfig.getInstance().hsMode) {
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers_hs).toMutableList()
    } else {
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers).toMutableList()
    }

    /**
     * Computed on first use and then fixed for the view model's lifetime, so a page kept open past
     * midnight keeps querying the earlier day.
     */
    private val mTodayDate by lazy {
        DateUtil.formatCurrentDate("yyyyMMdd")
    }
    @Suppress("UNCHECKED_CAST")
    private fun transferQueryModel(pageModel: PageModelWithHead<OrderInfo, OrderInfoHeadBean>?): HXQueryModel? {
        // Yields null when pageModel or its dataList is null, and that null is what setModel then
        // receives.
        return pageModel?.dataList?.let { list ->
            HXQueryModel.create(object : HXQueryModelCreator {
                override fun createHeaders(): List<String> {
                    return headers
                }

                override fun createRows(): List<Row> {
                    return list.map {
                        Row().apply {
                            // Each row keeps the order's status colour and the order object itself
                            // under fixed keys.
                            put("rowTextColor", it.status.textColor)
                            put("orderInfo", it)
                        }
                    }
                }

                override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
                    // Cells index the captured list directly, so rowIndex must fall within the
                    // list that createRows mapped, in the same order.
                    val orderInfo = list[rowIndex]
                    return when (columnIndex) {
                        0 -> Cell().apply {
                            // Only HGT and SGT orders get a market icon; any other market type
                            // leaves cellImage unset.
                            when (orderInfo.marketType) {
                                TradeMarketType.HGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical)
                                TradeMarketType.SGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical)
                                else -> {}
                            }
                            put("cellData1", orderInfo.stockName)
                            put("cellData2", orderInfo.stockCode)
                        }

                        1 -> Cell().apply {
                            put("cellData1", PriceFormatter.format(orderInfo.entrustPrice))
                            // In hs mode the price cell shows only the entrust price, and its
                            // second line stays empty.
                            if (!AppConfig.getInstance().hsMode) {
                                put("cellData2", PriceFormatter.format(orderInfo.dealPrice))
                            }
                        }

                        2 -> Cell().apply {
                            put("cellData1", VolumeFormatter.format(orderInfo.entrustVolume))
                            put("cellData2", VolumeFormatter.format(orderInfo.dealVolume))
                        }

                        3 -> Cell().apply {
                            put("cellData1", orderInfo.status.text)
                            put("cellData2", orderInfo.direction.label)
                        }

                        else -> Cell()
                    }
                }
            }).apply {
                totalCount = pageModel.totalCount
                position = pageModel.position
            }
        }
    }

    override fun loadDefaultData() {
        launchWithAutoCancel("key_today_commission_query_job", coroutineDispatcher) {
            // Passing the same yyyyMMdd string as both start and end limits the query to a single
            // day.
            val result = repository.queryTodayOrders(mTodayDate, mTodayDate)
            if (result.isSuccess) {
                setModel(transferQueryModel(result.data))
            } else if (result.code == ERROR.NO_MULLIST_DATA.code) {
                // no orders today: show an empty table instead of an error
                setModel(
                    transferQueryModel(
                        PageModelWithHead(
                            listOf(),
                            OrderInfoHeadBean.empty()
                        )
                    )
                )
            } else {
                // Any other failure leaves the current model untouched and reports the result code
                // and message under the system dialog title.
                setMessage(
                    TextData.build {
                        type(1)
                        code(result.code)
                        title(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                        content(result.message)
                    }
                )
            }
        }
    }
    /**
     * Empty body: requests for further pages load nothing, so the table holds only what
     * loadDefaultData set.
     */
    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
    }
}
