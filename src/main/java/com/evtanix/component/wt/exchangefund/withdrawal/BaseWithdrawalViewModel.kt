/*
 * Backs a withdrawal page that lists orders as a four-column table and lets the user cancel an
 * order. loadDefaultData fetches the whole list from the repository on the IO dispatcher and
 * passes it through transferOrderListModel to setModel. cancelOrder asks the repository to cancel
 * one order and reports the outcome only through setMessage. Subclasses supply the repository, and
 * loadMoreData is empty, so one load fills the whole table.
 */
package com.evtanix.component.wt.exchangefund.withdrawal

import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.page.query.v3.HXBaseQueryViewModel
import com.evtanix.component.wt.exchangefund.oem.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import unnamed.HXQueryModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.wt.exchangefund.base.data.OrderListModel
import com.evtanix.component.base.page.query.v3.Row
import unnamed.TextData
import unnamed.ThemeColorResolver

abstract class BaseWithdrawalViewModel(protected val mRepository: ExchangeFundRepository) :
    HXBaseQueryViewModel() {
    /**
     * Holds the running list request so that a reload can cancel it first.
     */
    private var requestOrderListJob: Job? = null

    companion object {
        const val DIALOG_TYPE_CONFIRM = 3024
    }

    /**
     * 撤销委托
     */
    fun cancelOrder(orderInfo: OrderListModel?) {
        // A success with null data shows nothing; a failure shows only the repository message.
        viewModelScope.launch(Dispatchers.IO) {
            val cancelOrder = mRepository.cancelOrder(orderInfo)
            if (cancelOrder.isSuccess) {
                if (cancelOrder.data != null) {
                    setMessage(TextData {
                        type = 2
                        code = 3004
                        content = cancelOrder.message
                    })
                }
            } else {
                setMessage(TextData {
                    content = cancelOrder.message
                })
            }
        }
    }

    /**
     * 加载委托订单列表
     */
    override fun loadDefaultData() {
        // Cancelling the earlier request keeps a slower, older response from overwriting the newer
        // list.
        requestOrderListJob?.cancel()
        requestOrderListJob = viewModelScope.launch(Dispatchers.IO) {
            flow {
                val orderListResult = mRepository.getOrderList(true)
                if (orderListResult.isSuccess) {
                    val data = orderListResult.data
                    if (data != null) {
                        // A success with null data emits nothing, so the current model stays as it
                        // is.
                        emit(data)
                    }
                } else {
                    // On failure the table is reset to headers with no rows; the message is
                    // skipped only when the result code is 201.
                    setModel(transferOrderListModel(emptyList()))
                    if (orderListResult.code != 201) {
                        setMessage(TextData {
                            content = orderListResult.message
                        })
                    }
                }
            }.flowOn(Dispatchers.IO).collect { orderList ->
                setModel(transferOrderListModel(orderList))
            }
        }
    }

    override fun loadMoreData(
        lastModel: HXQueryModel?, startRow: Int, rowCount: Int, positionString: String?
    ) {
        // The whole order list is loaded at once; there is no paging.
    }

    fun getActionLabelByAction(action: String, szReits: Boolean): String {
        // The first match wins, so an action containing both "认购" and "赎回" gets the "认购" label.
        // Only that branch depends on szReits.
        return if (action.contains("认购")) {
            if (szReits) "认购份额" else getContext().getString(R.string.hx_wt_exchangefund_subscription_amount_label)
        } else if (action.contains("申购")) {
            getContext().getString(R.string.hx_wt_exchangefund_purchase_amount_label)
        } else if (action.contains("赎回")) {
            getContext().getString(R.string.hx_wt_exchangefund_redemption_amount_label)
        } else {
            "委托数量"
        }
    }

    /**
     * A null list gives a null model; a non-empty list gives one row per order.
     */
    private fun transferOrderListModel(list: List<OrderListModel>?): HXQueryModel? {
        if (list == null) {
            return null
        }
        return HXQueryModel.create(object : HXQueryModelCreator {
            override fun createHeaders(): List<String> {
                return mutableListOf("名称/时间", "委托/成交价", "委托/成交量", "业务/状态")
            }

            override fun createRows(): List<Row> {
                val rows = mutableListOf<Row>()
                // Rows are added in list order, which createCell relies on when it indexes the
                // list by rowIndex.
                list.forEach { order ->
                    val rowData = Row().apply {
                        // Each row carries its text color and the order itself, under fixed keys.
                        put("rowTextColor", getTextColor(order.color, order.business))
                        put("orderList", order)
                    }
                    rows.add(rowData)
                }
                return rows
            }

            override fun createCell(
                rowIndex: Int,
                columnIndex: Int,
                row: Row,
                header: String
            ): Cell {
                val order = list[rowIndex]
                // Each column matches a header and puts two values in one cell. Any other column
                // index gets an empty cell.
                return when (columnIndex) {
                    0 -> Cell().apply {
                        put("cellData1", order.name)
                        put("cellData2", order.time)
                    }

                    1 -> Cell().apply {
                        put("cellData1", order.entrustPrice)
                        put("cellData2", order.dealPrice)
                    }

                    2 -> Cell().apply {
                        put("cellData1", order.entrustVolume)
                        put("cellData2", order.dealVolume)
                    }

                    3 -> Cell().apply {
                        put("cellData1", order.business)
                        put("cellData2", order.status)
                    }

                    else -> Cell()
                }
            }
        })
    }

    /**
     * A color other than -1 is resolved through the theme, with the dark text color as the
     * fallback. With -1, the text decides: for example "申购" gives red, "卖出" gives blue and "撤单"
     * gives the dark color. The caller passes the order's business text as status.
     */
    private fun getTextColor(color: Int, status: String): Int {
        return if (color != -1) {
            ThemeColorResolver.getThemeColorResId(
                getContext(), color, R.color.hx_base_text_dark_color
            )
        } else if (status.contains("认购") || status.contains("申购") || status.contains("买入")) {
            R.color.hxui_common_color_transform_red
        } else if (status.contains("赎回") || status.contains("卖出")) {
            R.color.hxui_common_color_transform_blue
        } else {
            R.color.hx_base_text_dark_color
        }
    }
}
