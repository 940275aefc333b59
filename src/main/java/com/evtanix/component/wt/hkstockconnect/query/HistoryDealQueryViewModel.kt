/*
 * Loads a user's historical deal records for a start/end time range and turns them into a table
 * model for the time-range query page. loadDefaultData sends one repository request and then does
 * one of three things: on success it sets the converted model, on the no-data error code it sets
 * an empty model, and on any other failure it posts a dialog message. transferQueryModel lays out
 * the same records through an HXQueryModelCreator, using the headers array for the column titles
 * and four fixed column indexes. loadMoreData does nothing, so paging adds no rows.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.app.Application
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import unnamed.PageModelWithHead
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfoHeadBean
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AmountFormatter
import unnamed.ResourceUtils
import unnamed.TextData
import unnamed.TimeFormatter
import javax.inject.Inject
import unnamed.toQueryModel
import unnamed.toRequestDate
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class HistoryDealQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val context: Application,
    private val repository: HKQueryRepository
) : HXBladeTimeQueryViewModel() {

    /**
     * Column titles come from a string array resource and are returned unchanged by createHeaders,
     * so columns 0 to 3 in createCell must match this array's order.
     */
    val headers = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_deal_query_table_headers)
        .toMutableList()

    /**
     * Builds the table with a creator whose rows and cells both read the same item list, then
     * copies the head and position string from the page model onto it.
     */
    private fun transferQueryModel(pageModel: PageModelWithHead<TradeInfo, TradeInfoHeadBean>?): HXQueryModel? {
        if (pageModel?.items != null) {
            val list = pageModel.items
            return HXQueryModel.create(object : HXQueryModelCreator {
                // 顺序与table header对齐
                override fun createHeaders(): List<String> = headers

                override fun createRows(): List<Row> {
                    return list.map {
                        Row().apply {
                            // Each row carries its text colour and the whole TradeInfo object as
                            // attributes, so row-level views can read them without going back to
                            // the list.
                            setAttribute("rowTextColor", it.rowInfo.textColor)
                            setAttribute("tradeInfo", it)
                        }
                    }
                }

                override fun createCell(
                    rowIndex: Int,
                    columnIndex: Int,
                    row: Row,
                    header: String
                ): Cell {
                    // rowIndex indexes the same list that createRows mapped, so it stays within
                    // range as long as both use that list.
                    val item = list[rowIndex]
                    return when (columnIndex) {
                        0 -> {
                            Cell().apply {
                                // Only HGT and SGT trades get a vertical market icon; every other
                                // market gets a name/code cell with no image.
                                when (item.market) {
                                    TradeMarketType.HGT -> setImageResource(
                                        "cellImage",
                                        R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical
                                    )
                                    TradeMarketType.SGT -> setImageResource(
                                        "cellImage",
                                        R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical
                                    )
                                    else -> {}
                                }
                                setAttribute("cellData1", item.stockName)
                                setAttribute("cellData2", item.stockCode + " " + item.marketCode)
                            }
                        }
                        1 -> {
                            Cell().apply {
                                setAttribute("cellData1", AmountFormatter.format(item.amount))
                            }
                        }
                        2 -> {
                            Cell().apply {
                                setAttribute("cellData1", item.quantity.toInt().toString())
                            }
                        }
                        3 -> {
                            Cell().apply {
                                // The fourth column stacks the row info name above the formatted
                                // trade time.
                                setAttribute("cellData1", item.rowInfo.name)
                                setAttribute("cellData2", TimeFormatter.format(item.time))
                            }
                        }
                        else -> {
                            // Any column index above 3 gets an empty cell, which guards against
                            // extra header entries.
                            Cell()
                        }
                    }
                }
            }).apply {
                this.setHead(pageModel.head)
                this.setPositionString(pageModel.positionString)
            }
        }
        return null
    }

    override fun loadDefaultData(startTime: String, endTime: String) {
        // Runs on the injected dispatcher under this job key.
        launchWithAutoCancel("key_history_deal_query_job", coroutineDispatcher) {
            // Both bounds go through toRequestDate before the request, unlike the bank statement
            // query, which sends the raw strings.
            val result = repository.queryHistoryDeal(startTime.toRequestDate(), endTime.toRequestDate())
            if (result.isSuccess) {
                // If data is null, the safe call yields null and apply passes that null straight
                // to setModel.
                result.data?.toQueryModel().apply {
                    setModel(this)
                }
            } else if (result.code == ERROR.NO_MULLIST_DATA.code) {
                // 无数据展示空Model
                PageModelWithHead<TradeInfo, TradeInfoHeadBean>(emptyList(), TradeInfoHeadBean.create()).apply {
                    // For the no-data code, an empty page with a default head is converted, so the
                    // table shows its headers with zero rows instead of an error.
                    setModel(this.toQueryModel())
                }
            } else {
                // Any other failure becomes a type 1 message with the system dialog title, the
                // result code and the server message.
                setMessage(
                    TextData.Builder()
                        .setType(1)
                        .setCode(result.code)
                        .setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                        .setMessage(result.message)
                        .build()
                )
            }
        }
    }

    /**
     * Paging requests are ignored, so the table only ever holds what loadDefaultData set.
     */
    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
        // do nothing
        return
    }

}
