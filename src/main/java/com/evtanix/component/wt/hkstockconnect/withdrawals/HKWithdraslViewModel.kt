/*
 * Backs a table of cancellable orders and the dialogs for cancelling one. refreshWithdrawalsList
 * fetches the list from the repository, builds the table through WithdrawalsTableCreator and hands
 * it to setModel. The view reports the chosen row through updateSelectOrderRow.
 * withdrawalsItemRequest then fetches the confirmation text for that row's OrderInfo and posts it
 * to confirmDialog, and confirmRequest sends the cancel and posts the outcome to successDialog.
 * Both request methods read the stored row index, so they do nothing until a row has been
 * selected.
 */
package com.evtanix.component.wt.hkstockconnect.withdrawals

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import unnamed.PageModelWithHead
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.HKWithdrawalsRepository
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfoHeadBean
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AmountFormatter
import unnamed.AppConfig2
import unnamed.PriceFormatter
import unnamed.ResourceUtils

public class HKWithdraslViewModel(
    public val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    public val repository: HKWithdrawalsRepository
) : HXBladeQueryViewModel() {
    private val _confirmDialog = MutableLiveData<MessageInfo>()
    public val confirmDialog: LiveData<MessageInfo> = _confirmDialog

    private val _successDialog = MutableLiveData<MessageInfo>()
    public val successDialog: LiveData<MessageInfo> = _successDialog

    /**
     * Holds the row index chosen by the view; while it is null, both request methods return
     * without starting any work.
     */
    private val _selectOrderRow by lazy { MutableLiveData<Int>() }
    public val selectOrderRow: LiveData<Int> = _selectOrderRow

    override fun loadDefaultData() {
        refreshWithdrawalsList()
    }

    /**
     * 撤单前询问dialog
     */
    public fun withdrawalsItemRequest() {
        // Each step of this chain quietly ends the call if there is no selection, no model, no row
        // at that index, or no "orderInfo" entry in the row.
        selectOrderRow.value?.let { rowPos ->
            model?.getRow(rowPos)?.let { rowData ->
                (rowData["orderInfo"] as OrderInfo?)?.let { orderInfo ->
                    launchWithAutoCancel(key = "key_request_withdrawals_confirm_job", coroutineDispatcher) {
                        // The row index is passed along with the order because the repository's
                        // confirm call takes both.
                        cancelOrderConfirm(orderInfo, rowPos)
                    }
                }
            }
        }
    }

    /**
     * 撤单前询问dialog确定撤单请求
     */
    public fun confirmRequest() {
        // Reads the same selected row again, so the selection must not change between the confirm
        // dialog and this call.
        selectOrderRow.value?.let { rowPos ->
            model?.getRow(rowPos)?.let { rowData ->
                (rowData["orderInfo"] as OrderInfo?)?.let { orderInfo ->
                    launchWithAutoCancel(key = "key_request_withdrawals_job", coroutineDispatcher) {
                        cancelOrder(orderInfo)
                    }
                }
            }
        }
    }

    /**
     * Left empty: the whole list arrives in one request from refreshWithdrawalsList, so paging
     * adds no rows.
     */
    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
    }

    /**
     * 下撤单请求
     */
    private suspend fun cancelOrder(orderInfo: OrderInfo) {
        val responseWrapper = repository.cancelOrder(orderInfo)
        if (responseWrapper.isSuccess) {
            // A successful response with null data posts nothing, so no dialog appears.
            responseWrapper.data?.let { _successDialog.postValue(it) }
        } else {
            // Failures go to the same successDialog stream as successes, carrying a system-titled
            // message instead.
            postSystemMessage(responseWrapper.message)
        }
    }

    /** Shows a failed request's message in the system-titled dialog. */
    private fun postSystemMessage(message: String?) {
        // postValue is used because this runs inside coroutines on the injected dispatcher rather
        // than necessarily on the main thread.
        _successDialog.postValue(
            MessageInfo.Builder()
                .setType(1)
                .setId(MESSAGE_ID_TRANSACTION_CONFIRM)
                .setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                .setContent(message)
                .build()
        )
    }

    /**
     * 可撤单列表询问窗口
     */
    private suspend fun cancelOrderConfirm(orderInfo: OrderInfo, position: Int) {
        val responseWrapper = repository.cancelOrderConfirm(orderInfo, position)
        // A failed confirm lookup posts nothing at all, so the user sees neither a dialog nor an
        // error.
        if (responseWrapper.isSuccess) {
            _confirmDialog.postValue(
                MessageInfo.Builder()
                    .setType(1)
                    .setId(MESSAGE_ID_TRANSACTION_CONFIRM)
                    .setTitle(context.getString(R.string.hx_wt_hkstockconnect_withdrawal_confirm_title))
                    .setContent(responseWrapper.data)
                    .build()
            )
        }
    }

    /**
     * 刷新可撤单列表
     */
    public fun refreshWithdrawalsList() {
        launchWithAutoCancel(key = "key_request_withdrawals_list_job", coroutineDispatcher) {
            val responseWrapper = repository.getWithdrawalsList()
            if (responseWrapper.isSuccess) {
                // If data is null, transferQueryModel returns null and the table model is cleared.
                setModel(transferQueryModel(responseWrapper.data))
            } else if (responseWrapper.code == ERROR.NO_MULLIST_DATA.code) {
                setModel(
                    transferQueryModel(
                        PageModelWithHead(
                            emptyList(),
                            OrderInfoHeadBean.empty()
                        )
                    )
                )
            } else {
                postSystemMessage(responseWrapper.message)
            }
        }
    }

    public fun updateSelectOrderRow(row: Int?) {
        // Assigns value directly, so this must be called on the main thread.
        _selectOrderRow.value = row
    }

    /**
     * 转换为表格数据
     */
    private fun transferQueryModel(pageModel: PageModelWithHead<OrderInfo, OrderInfoHeadBean>?): HXQueryModel? {
        // Returns null when either the page or its rows are null; an empty rows list still yields
        // a model.
        return pageModel?.rows?.let {
            HXQueryModel.create(WithdrawalsTableCreator(it))
        }
    }

    /**
     * Supplies headers, rows and cells for the table. Rows and cells are both built from
     * orderInfos, so a cell's rowIndex points at the same order as the row it belongs to.
     */
    private class WithdrawalsTableCreator(private val orderInfos: List<OrderInfo>) :
        HXQueryModelCreator {
        override fun createHeaders(): List<String> {
            // The header set switches on isHs, and column 1 drops its second value under the same
            // flag, so the headers and the cell contents stay in step.
            return if (AppConfig2.instance.isHs){
                ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_withdrawals_table_headers_hs).toList()
            }else{
                ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_withdrawals_table_headers)
                    .toList()
            }

        }

        override fun createRows(): List<Row> {
            return orderInfos.map { orderInfo ->
                Row().apply {
                    // Colours the whole row by the order's stock.
                    put("rowTextColor", orderInfo.stock().color())
                    // This key is what withdrawalsItemRequest and confirmRequest read back to find
                    // the order to cancel.
                    put("orderInfo", orderInfo)
                }
            }
        }

        override fun createCell(
            rowIndex: Int,
            columnIndex: Int,
            row: Row,
            header: String
        ): Cell {
            // rowIndex must lie within orderInfos; the lookup is not checked against it.
            val orderInfo = orderInfos[rowIndex]
            return Cell().apply {
                // Columns past 3 get an empty Cell.
                when (columnIndex) {
                    0 -> {
                        // Other market types get no image but still show the order id and date.
                        when (orderInfo.market()) {
                            TradeMarketType.HGT -> {
                                putInt(
                                    "cellImage",
                                    R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical
                                )
                            }
                            TradeMarketType.SGT -> {
                                putInt(
                                    "cellImage",
                                    R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical
                                )
                            }
                            else -> {
                            }
                        }
                        put("cellData1", orderInfo.orderId())
                        put("cellData2", orderInfo.orderDate())
                    }
                    1 -> {
                        // Column 1 example: with isHs set, only the formatted withdrawal quantity
                        // is shown; otherwise the remaining quantity appears below it.
                        put("cellData1", AmountFormatter.format(orderInfo.withdrawalQuantity()))
                        if (!AppConfig2.instance.isHs){
                            put("cellData2", AmountFormatter.format(orderInfo.remainQuantity()))
                        }
                    }
                    2 -> {
                        put("cellData1", PriceFormatter.format(orderInfo.price()))
                        put("cellData2", PriceFormatter.format(orderInfo.amount()))
                    }
                    3 -> {
                        put("cellData1", orderInfo.stock().code())
                        put("cellData2", orderInfo.name().text())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the id for both the confirm dialog and the system error dialog.
         */
        const val MESSAGE_ID_TRANSACTION_CONFIRM = 100001
        const val MESSAGE_ID_SUCCESS_TIP = 100002
    }
}
