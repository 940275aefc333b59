/*
 * Drives a fund conversion screen with a form on top for a transfer-out fund code, a transfer-in
 * fund code and an amount, and a query table below that lists holdings loaded through
 * ConversionViewModel. Typing a 6-character code into either code field asks the view model for
 * fund info once. The view model's fundInfo, transferOutFundCode and confirmContent streams then
 * feed fund names, the available amount, the out code and a confirm dialog back into the form. The
 * conversion button checks the three fields in order and sends them, with the shown fund names, to
 * conversionRequest; confirming the resulting dialog calls confirm. When the header resource is
 * non-empty the table uses CustomAdapter, which maps each column to a pair of cell ids from
 * resources and can append columns the model reports.
 */
package com.evtanix.component.wt.exchangefund.conversion

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.evtanix.component.base.dialog.wrapper.ConnectionStatusDialogWrapper
import com.evtanix.component.base.page.query.TableModel
import com.evtanix.component.base.page.query.v2.BaseQueryPage2
import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundConversionBinding
import com.evtanix.component.wt.exchangefund.oem.R
import unnamed.clickWith
import unnamed.DecimalInputFilter as DecimalLengthFilter
import unnamed.FirstCellViewHolder
import unnamed.KeyboardManager
import unnamed.NumberKeyboard
import unnamed.QueryTableAdapter
import unnamed.ServiceLocator
import unnamed.StockSearchKeyboard
import unnamed.TextData
import unnamed.TextTableAdapter
import unnamed.ThemeColorResolver
import unnamed.CellViewHolder
import unnamed.DialogBuilder2
import unnamed.ToastUtil
import unnamed.QueryConfig

class ConversionPage : BaseQueryPage2<PageWtExchangefundConversionBinding, ConversionViewModel>() {

    /**
     * Resolved from ServiceLocator on first use, then reused to attach the custom keyboards and to
     * hide the current one.
     */
    private val inputManager2: KeyboardManager by lazy {
        ServiceLocator.getService(KeyboardManager::class.java)
    }
    /**
     * Decimal places allowed in the amount field. It is read only when initTopView installs the
     * filter, so a later change does not reach the field.
     */
    private var tradeVolumeTypePriceDecimalDigits = 3

    private fun initSoftKeyBoard() {
        // Both code fields get the search keyboard and the amount field gets the numeric one.
        inputManager2.attachKeyboardBare(this, getViewBinding().etTransferOut, StockSearchKeyboard::class.java)
        inputManager2.attachKeyboardBare(this, getViewBinding().etTransferIn, StockSearchKeyboard::class.java)
        inputManager2.attachKeyboardBare(this, getViewBinding().etConversionMount, NumberKeyboard::class.java)
    }

    private fun initTopView() {
        getViewBinding().etTransferOut.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // The view model's enlager flag gates the request. Any text shorter than 6 characters
            // sets it, and reaching exactly 6 while it is set clears it and requests once, so the
            // same code is not requested again until the text drops below 6. The transfer-in
            // watcher shares this flag.
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().length < 6) {
                    getViewModel().enlager = true
                }
                // Typing 12345 and then 6 gives length 6 with the flag set, so fund info for
                // 123456 is requested as transfer-out (true). Any other case, including longer
                // text or 6 characters while the flag is clear, blanks the out fund name and the
                // available amount.
                if (editable.toString().length == 6 && getViewModel().enlager) {
                    getViewModel().enlager = false
                    getViewModel().requestFundInfo(editable.toString(), true)
                    inputManager2.hideCurrentKeyboard()

                } else {
                    getViewBinding().tvTransferOutFundName.text = null
                    getViewBinding().tvAvailabelMount.text = null
                }
            }
        })
        getViewBinding().etTransferIn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Uses the same gating as the transfer-out watcher, but requests with false and blanks
            // only the transfer-in name.
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().length < 6) {
                    getViewModel().enlager = true
                }
                if (editable.toString().length == 6 && getViewModel().enlager) {
                    getViewModel().enlager = false
                    getViewModel().requestFundInfo(editable.toString(), false)
                    inputManager2.hideCurrentKeyboard()
                } else {
                    getViewBinding().tvTransferInFundName.text = null
                }
            }
        })

        getViewBinding().etConversionMount.let {
            // Assigning the array replaces any filters already on the field.
            it.filters = arrayOf<InputFilter>(DecimalLengthFilter().setDecimalDigits(tradeVolumeTypePriceDecimalDigits))
        }
        getViewBinding().btnFundConversion.clickWith {
            inputManager2.hideCurrentKeyboard()
            // Validation shows its own toast, and nothing is sent when it fails.
            if (isTradeBtnEnable()) {
                // Fund names are read from the name views, so a name that fund info never filled,
                // or one a watcher blanked, is sent as an empty string.
                getViewModel().conversionRequest(
                    getViewBinding().etTransferOut.text.toString(),
                    getViewBinding().tvTransferOutFundName.text.toString(),
                    getViewBinding().etTransferIn.text.toString(),
                    getViewBinding().tvTransferInFundName.text.toString(),
                    getViewBinding().etConversionMount.text.toString()
                )
            }
        }
    }

    private fun initTopViewModel() {
        val model = getViewModel()
        // The view model itself is the lifecycle owner for these observers.
        model.fundInfo.observe(model) { t ->
            if (t == null) {
                // Clearing the transfer-in field runs its watcher: length 0 sets the flag and
                // blanks the transfer-in name.
                getViewBinding().etTransferIn.text = null
                getViewBinding().tvAvailabelMount.text = null
                getViewBinding().etConversionMount.text = null

            } else {
                // Each field is written only when non-empty, so a partial result keeps the values
                // already shown.
                if (!t.availableMount.isNullOrEmpty()) {
                    getViewBinding().tvAvailabelMount.text = t.availableMount
                }
                if (!t.transferInFundName.isNullOrEmpty()) {
                    getViewBinding().tvTransferInFundName.setText(t.transferInFundName)
                }
                if (!t.transferOutFundName.isNullOrEmpty()) {
                    getViewBinding().tvTransferOutFundName.setText(t.transferOutFundName)
                }
            }
        }
        model.transferOutFundCode.observe(model) {
            // setText runs the transfer-out watcher, so a 6-character code pushed here requests
            // fund info just like typed input when the flag is set.
            getViewBinding().etTransferOut.setText(it)
        }
        model.confirmContent.observe(model) {
            // A null value shows no dialog.
            it?.run {
                showConfirmDialog(this)
            }
        }
    }

    private fun isTradeBtnEnable(): Boolean {

        // Checks run in order and the first failure picks the message. Transfer-in needs at least
        // 6 characters, while transfer-out only has to be non-empty.
        var errorMsg: String? = when {
            getViewBinding().etTransferOut.text.toString().isEmpty() -> {
                getContext().getString(R.string.hx_wt_exchangefund_transfer_out_hint)
            }
            getViewBinding().etTransferIn.text.toString().length < 6 -> {
                getContext().getString(R.string.hx_wt_exchangefund_transfer_in_hint)
            }
            getViewBinding().etConversionMount.text.toString().isEmpty() -> {
                getContext().getString(R.string.hx_wt_exchangefund_conversion_mount_hint)
            }
            else -> null
        }
        if (!errorMsg.isNullOrEmpty()) {
            ToastUtil.show(errorMsg)
            return false
        }
        return true
    }

    private fun showConfirmDialog(content: TextData) {
        // The positive button hands the content's confirmData back to the view model, and cancel
        // only closes the dialog.
        val iDialog = DialogBuilder2.builder()
            .setTitle(content.title)
            .setContent(content.message)
            .setNegativeButton(R.string.hx_wt_exchangefund_common_dialog_cancel_btn)
            .setPositiveButton(R.string.hx_wt_exchangefund_common_dialog_ok_btn) { _, _ ->
                getViewModel().confirm(content.confirmData)
            }
            .create(getContext())
        ConnectionStatusDialogWrapper(iDialog, this).show()
    }

    override fun createAdapter(): QueryTableAdapter {
        val headers = getContext().resources.getStringArray(R.array.hx_wt_exchange_fund_hold_table_headers)
        return when {
            // A non-empty header resource selects the id-mapping adapter; getDefaultHeader2 makes
            // the same check.
            headers.toMutableList().size>0 -> {
                CustomAdapter(getContext())
            }
            else -> {
                TextTableAdapter(getContext())
            }
        }
    }

    /**
     * Ignores the paging arguments and reloads the whole holding list. loadMoreData does nothing,
     * so no further pages are fetched.
     */
    override fun loadData(startRow: Int, rowCount: Int) {
        getViewModel().queryFundHolding()
    }

    override fun loadMoreData(startRow: Int, rowCount: Int) {
    }

    /**
     * Each time the page goes to the background, the keyboard is hidden and the view model's data
     * is cleared.
     */
    override fun onBackground() {
        super.onBackground()
        inputManager2.hideCurrentKeyboard()
        getViewModel().clearData()
    }


    /**
     * Returns null rather than an empty list when the resource has no headers.
     */
    override fun getDefaultHeader2(): List<String>? {
        val headers =
            getContext().resources.getStringArray(R.array.hx_wt_exchange_fund_hold_table_headers)
                .toMutableList()
        if( headers.size>0){
            return headers
        }
        return null

    }

    /**
     * Maps each column to two ids in tableIds: column c takes its main text from tableIds[2c] and
     * its sub text from tableIds[2c+1]. With cell ids [10, 11, 20, 21], column 1 shows id 20 over
     * id 21. Both lists are mutable and grow when merging is on.
     */
    class CustomAdapter(context: Context) : TextTableAdapter(context) {

        private var tableIds: MutableList<Int>
        private var headers: MutableList<String>

        init {
            headers = context.resources
                .getStringArray(R.array.hx_wt_exchange_fund_hold_table_headers)
                .toMutableList()
            tableIds = context.resources
                .getIntArray(R.array.hx_wt_exchange_fund_hold_table_cell_ids)
                .toMutableList()
        }

        // Appends the model's columns that are not configured yet, each with an id pair (id, 0)
        private fun mergeHeadersAndIds(model: TableModel?) {
            // Merging needs configured ids and a non-empty model.
            if (tableIds.isNullOrEmpty() || model == null || model is TableModel.EmptyTableModel) {
                return
            }
            if (model.columnIds().isNullOrEmpty()) return

            // The loop runs to columnCount but indexes columnIds(), so columnIds must hold at
            // least count entries. contains searches every entry, sub ids and 0 fillers included,
            // so ids added on one call are found on the next.
            var count = model.columnCount()
            if (count <= 0) return
            for (i in 0 until count) {
                if (!tableIds.contains(model.columnIds()!![i])) {
                    headers.add(model.columnHeader(i, emptyText))
                    tableIds.add(model.columnIds()!![i])
                    // The 0 fills the sub-id slot, which keeps the list in pairs so column c still
                    // maps to 2c and 2c+1.
                    tableIds.add(0)
                }
            }
        }


        override fun bindCell(
            viewHolder: CellViewHolder,
            row: Int,
            column: Int,
            tableModel: TableModel
        ) {
            // With no configured headers the base adapter binds the cell.
            if (headers.size==0) {
                super.bindCell(viewHolder, row, column, tableModel)
                return
            }
            // Columns past the header list stay unbound; tableIds must hold two ids for each
            // header.
            if(column>=headers.size){
                return
            }
            val mainTableId = tableIds[column * 2]
            val subTableId = tableIds[column * 2 + 1]
            val mainText = tableModel.valueAt(mainTableId, row, emptyText)
            val subText = tableModel.valueAt(subTableId, row, emptyText)
            // Main and sub text share one colour, resolved from the model's colour for this cell.
            val color = ThemeColorResolver.resolveColorRes(tableModel.colorAt(row, column, -1), context)
            viewHolder.mainTextView()?.text = mainText
            viewHolder.subTextView()?.run {
                // The sub line is made visible even when its text is empty.
                visibility = View.VISIBLE
                text = subText
            }
            viewHolder.mainTextView()?.setTextColorResource(color)
            viewHolder.subTextView()?.setTextColorResource(color)
        }

        override fun bindFirstCell(
            firstCellViewHolder: FirstCellViewHolder,
            row: Int,
            column: Int,
            tableModel: TableModel
        ) {
            if (headers.size==0) {
                super.bindFirstCell(firstCellViewHolder, row, column, tableModel)
                return
            }

            // Merging here, before the first pair is read, keeps headers and ids in step with the
            // model as rows bind. For an unchanged model, later calls add nothing.
            if (QueryConfig.getInstance().mergeTableColumns) {
                mergeHeadersAndIds(tableModel)
            }

            // The first column always uses the first id pair.
            val mainTableId = tableIds[0]
            val subTableId = tableIds[1]
            val mainText = tableModel.valueAt(mainTableId, row, emptyText)
            val subText = tableModel.valueAt(subTableId, row, emptyText)
            firstCellViewHolder.mainTextView()?.text = mainText
            firstCellViewHolder.subTextView()?.run {
                visibility = View.VISIBLE
                text = subText
            }
            // The extra view is hidden on every row.
            firstCellViewHolder.extraView()?.visibility = View.GONE
            val color = ThemeColorResolver.resolveColorRes(tableModel.colorAt(row, column, -1), context)
            firstCellViewHolder.mainTextView()?.setTextColorResource(color)
            firstCellViewHolder.subTextView()?.setTextColorResource(color)
        }

        override fun getHeaderTexts(model: TableModel?): MutableList<String> {
            if (QueryConfig.getInstance().mergeTableColumns) {

                mergeHeadersAndIds(model)
            }
            // Returns the live list, so a later merge also changes the list the caller holds.
            return headers
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The watchers are attached before the observers, so a code pushed through
        // transferOutFundCode goes through the same 6-character check.
        initTopView()
        initSoftKeyBoard()
        initTopViewModel()
        // Row clicks pass only the row index to the view model.
        tableView2.setOnRowClickListener { row, _ ->
            getViewModel().handleTableRowClick(row)
        }

    }
}
