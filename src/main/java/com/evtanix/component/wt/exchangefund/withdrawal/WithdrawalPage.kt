/*
 * Concrete withdrawal page that pairs the base page with a WithdrawalViewModel built by a factory
 * over an ExchangeFundRepository for Module.app. A row click reads the row's "orderList" value as
 * an OrderListModel and passes it to the view model along with its row index. Each
 * confirmMessageInfo emission opens the withdrawal confirm dialog, whose confirm action cancels
 * the order.
 */
package com.evtanix.component.wt.exchangefund.withdrawal

import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module
import com.evtanix.component.wt.exchangefund.util.ExchangeFundDialogHelper
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.QueryDataUtils
import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo as WithdrawalConfirmInfo
import com.evtanix.component.wt.exchangefund.base.data.OrderListModel as WithdrawalModel

class WithdrawalPage : BaseWithdrawalPage<WithdrawalViewModel>() {
    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return ExchangeFundViewModelFactory(ExchangeFundRepository(Module.app))
    }

    override fun onRowClick(row: Int, rowHolder: HXUITableView.RowHolder?) {
        // A null row or a null orderList value ends the click without calling the view model.
        viewModel.model?.getRow(row)?.let { element ->
            (QueryDataUtils.getValue(element, "orderList") as WithdrawalModel?)?.let { tableModel ->
                viewModel.handleTableRowClick(tableModel, row)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val page = this
        // The page is the lifecycle owner, so dialogs open only while it is active, one per
        // emitted value.
        viewModel.confirmMessageInfo.observe(this) {
            showConfirmDialog(page, it)
        }
    }

    companion object {
        private fun showConfirmDialog(page: WithdrawalPage, it: WithdrawalConfirmInfo) {
            val context = page.context
            ExchangeFundDialogHelper.showWithdrawalConfirmDialog(context, it, page) {

                // The callback ignores any dialog input and calls cancelOrder with null.
                page.viewModel.cancelOrder(null)
            }
        }
    }
}
