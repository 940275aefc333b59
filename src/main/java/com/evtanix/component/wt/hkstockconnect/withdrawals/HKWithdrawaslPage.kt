/*
 * Shows a refreshable query table with load-more turned off, and drives a two-step action on a
 * tapped row through the view model. A row tap records the selection and calls
 * withdrawalsItemRequest. Content emitted by the view model's confirmDialog opens a confirm dialog
 * whose button calls confirmRequest. Content emitted by successDialog opens a tip dialog that
 * reloads the list and clears the selection. Both dialogs are kept so onBackground can close them.
 */
package com.evtanix.component.wt.hkstockconnect.withdrawals

import com.evtanix.android.dialogmanager.api.IDialog
import com.evtanix.android.theme.ThemeManager
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.page.query.v3.HXBaseQueryAdapter
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectWithdrawalsBinding
import com.evtanix.component.wt.hkstockconnect.oem.R as contentR
import com.evtanix.component.wt.hkstockconnect.showConfirmDialog
import com.evtanix.component.wt.hkstockconnect.showTipDialogMessage
import unnamed.AppConfig2
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ButtonConfig
import unnamed.FourColumnQueryAdapter
import unnamed.ResourceUtils
import unnamed.ViewBindingDelegate

@AndroidEntryPoint
class HKWithdrawaslPage : Hilt_HKWithdrawaslPage() {
    /**
     * Replaced by each confirmDialog emission, so only the latest dialog is kept for onBackground
     * to dismiss.
     */
    private var mConfirmDialog: IDialog? = null
    private var mTipDialog: IDialog? = null

    override fun getEmptyTip(): String =
        context.getString(contentR.string.hx_wt_hkstockconnect_withdrawal_empty_tip)

    override fun onCreate() {
        super.onCreate()
        //禁用上拉加载
        queryView.setEnableLoadMore(false)
        initObserver()
        initEvents()
        // 根据应用类型选择表头
        headerList = if (AppConfig2.getAppType().isSmallAppType) {
            ResourceUtils.getStringArray(contentR.array.hx_wt_hkstockconnect_withdrawals_table_headers_hs).toList()
        } else {
            ResourceUtils.getStringArray(contentR.array.hx_wt_hkstockconnect_withdrawals_table_headers).toList()
        }
    }

    private fun initEvents() {
        // The row index is stored with updateSelectOrderRow before withdrawalsItemRequest runs, so
        // the request follows the row just tapped.
        viewBinding.queryView.tableView.setOnRowClickListener { position, _ ->
            viewModel.updateSelectOrderRow(position)
            viewModel.withdrawalsItemRequest()
        }
    }

    override fun isRefreshOnForeground(): Boolean = true

    override fun getQueryAdapter(): HXBaseQueryAdapter = FourColumnQueryAdapter(context)

    private fun initObserver() {
        viewModel.confirmDialog.observe(viewModel) {
            // Only the dialog's success button calls confirmRequest; that button is colored with
            // the theme's transform-yellow color.
            mConfirmDialog = showConfirmDialog(
                content = it,
                successBlock = {
                    viewModel.confirmRequest()
                },
                buttonConfig = ButtonConfig.Builder()
                    .setButtonColor(
                        ThemeManager.getColor(
                            viewModel.context,
                            com.evtanix.component.wt.hkstockconnect.oem.R.color.hxui_common_color_transform_yellow
                        )
                    )
                    .build()
            )
        }

        viewModel.successDialog.observe(viewModel) {
            mTipDialog = showTipDialogMessage(
                content = it,
                successBlock = {
                    viewModel.refreshWithdrawalsList()
                    viewModel.updateSelectOrderRow(null)
                }
            )
        }

    }

    override fun isSupportRefresh(): Boolean {
        return true
    }

    /**
     * Open dialogs are closed when the page leaves the foreground. isRefreshOnForeground returning
     * true reloads the list when the page comes back.
     */
    override fun onBackground() {
        super.onBackground()
        // A null dialog or null isShowing skips dismiss, and so does a dialog that is already
        // hidden.
        mConfirmDialog?.isShowing?.let {
            if (it) {
                mConfirmDialog?.dismiss()
            }
        }
        mTipDialog?.isShowing?.let {
            if (it) {
                mTipDialog?.dismiss()
            }
        }
    }

    override val viewModel: HKWithdraslViewModel by viewModels()

    override val viewBinding: PageWtHkstockconnectWithdrawalsBinding by ViewBindingDelegate(
        PageWtHkstockconnectWithdrawalsBinding::class,
        this,
        null
    )
}
