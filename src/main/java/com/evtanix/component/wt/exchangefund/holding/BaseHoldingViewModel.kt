/*
 * Loads the exchange-fund holding list in the background and turns it into a four-column query
 * model for the shared query page. loadDefaultData cancels any earlier load and asks the
 * repository for holdings. On success or code 201 it maps the list through
 * transferHoldingQueryModel into setModel; any other result posts its message text through
 * setMessage instead. Each holding becomes one Row carrying a profit-based text color and the item
 * itself, and createCell fills two values per column from the same list. requestHoldingJob is the
 * only state kept between calls.
 */
package com.evtanix.component.wt.exchangefund.holding

import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXBaseQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.oem.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseHoldingViewModel(
    protected val mRepository: ExchangeFundRepository
) : HXBaseQueryViewModel() {

    /**
     * Kept so that a repeated load can cancel the request still in flight, rather than letting two
     * results race to setModel.
     */
    private var requestHoldingJob: Job? = null

    /**
     * Maps the sign of the profit to a color resource id. For example, 12.5 gives the red resource
     * and -3 the blue one, while 0 gives the dark default; 0 is also what text that fails to parse
     * becomes.
     */
    private fun getTextColor(profitAmount: Double): Int {
        return when {
            profitAmount > 0 -> R.color.hxui_common_color_transform_red
            profitAmount < 0 -> R.color.hxui_common_color_transform_blue
            else -> R.color.hx_base_text_dark_color
        }
    }

    /**
     * 转换持仓信息model
     */
    private fun transferHoldingQueryModel(dataList: List<HoldingModel>?): HXQueryModel? {
        // A null list gives no model, but loadDefaultData always passes a non-null list (null data
        // becomes an empty list), so an empty result still yields a model with headers and zero
        // rows.
        dataList ?: return null
        return HXQueryModel.create(object : HXQueryModelCreator {
            override fun createHeaders(): List<String> {
                // The header order has to match the columnIndex branches in createCell.
                return listOf("名称/市值", "盈亏/比例", "成本/现价", "持仓/可用")
            }

            override fun createRows(): List<Row> {
                return dataList.map { item ->
                    val profitAmount = item.profitAmount.toDoubleOrNull() ?: 0.0
                    Row().apply {
                        put("rowTextColor", getTextColor(profitAmount))
                        put("position", item)
                    }
                }
            }

            override fun createCell(
                rowIndex: Int,
                columnIndex: Int,
                row: Row,
                header: String
            ): Cell {
                // Rows were built from dataList in the same order, so rowIndex n reads holding n;
                // a columnIndex outside 0 to 3 yields an empty Cell.
                val item = dataList[rowIndex]
                return Cell().apply {
                    when (columnIndex) {
                        0 -> {
                            put("cellData1", item.name)
                            put("cellData2", item.marketValue)
                        }
                        1 -> {
                            put("cellData1", item.profitAmount)
                            put("cellData2", item.profitRatio)
                        }
                        2 -> {
                            put("cellData1", item.cost)
                            put("cellData2", item.currentPrice)
                        }
                        3 -> {
                            put("cellData1", item.holdQuantity)
                            put("cellData2", item.availableQuantity)
                        }
                    }
                }
            }
        })
    }

    override fun loadDefaultData() {
        requestHoldingJob?.cancel()

        requestHoldingJob = viewModelScope.launch(Dispatchers.IO) {
            val result = mRepository.getHoldingList(5)
            // 201 is handled like a successful (possibly empty) result
            if (result.isSuccess || result.code == 201) {
                val holdings = result.getData() ?: emptyList()
                val model = transferHoldingQueryModel(holdings)
                model?.let {
                    setModel(it)
                }
            } else {
                setMessage(MessageInfo.Builder().setText(result.message).build())
            }
        }
    }

    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {

    }
}
