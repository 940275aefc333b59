/*
 * Loads the orders for the range that the time-query base passes in and turns them into a
 * four-column table with two values per cell. A failed reply, or one without data, shows the
 * server's message instead.
 */
package com.evtanix.component.wt.exchangefund.query

import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXBaseTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HXQueryModel
import unnamed.TextData

/**
 * The exchange-fund orders of a day or a date range (2633/20619 today's, 20620 the range, yyyyMMdd; "0" for none),
 * for the query pages over [BaseFundQueryPage], in the withdrawal list's columns.
 */
class OrderQueryViewModel(private val mRepository: ExchangeFundRepository) : HXBaseTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        // The repository call runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = mRepository.getOrderList(false, startTime, endTime)
            val orders = result.data
            // Without data no model is set; only the message is.
            if (!result.isSuccess || orders == null) {
                setMessage(TextData { content = result.message })
                return@launch
            }
            setModel(HXQueryModel.create(object : HXQueryModelCreator {
                override fun createHeaders() = listOf("名称/时间", "委托/成交价", "委托/成交量", "业务/状态")

                // Each row carries its order under "orderList", but cells read the list by index,
                // so rows and list keep the same order.
                override fun createRows() = orders.map { Row().apply { put("orderList", it) } }

                override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
                    val order = orders[rowIndex]
                    // Any column index past 2 falls to business and status, matching the fourth
                    // header.
                    val values = when (columnIndex) {
                        0 -> order.name to order.time
                        1 -> order.entrustPrice to order.dealPrice
                        2 -> order.entrustVolume to order.dealVolume
                        else -> order.business to order.status
                    }
                    // cellData1 takes the first value of the pair and cellData2 the second, e.g.
                    // the name above the time in the 名称/时间 column.
                    return Cell().apply {
                        put("cellData1", values.first)
                        put("cellData2", values.second)
                    }
                }
            }))
        }
    }
}
