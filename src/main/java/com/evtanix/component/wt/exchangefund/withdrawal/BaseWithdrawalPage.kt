/*
 * Base page for withdrawal query screens. It builds a table without load-more or a more indicator
 * and registers itself as the row-click listener, so subclasses only need to implement onRowClick.
 * View-model messages appear in a cancel/OK dialog wrapped in ConnectionStatusDialogWrapper.
 * Confirming that dialog reloads default data only for message id 3004. The page also requests a
 * refresh each time it returns to the foreground.
 */
package com.evtanix.component.wt.exchangefund.withdrawal

import android.view.View
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.base.dialog.wrapper.ConnectionStatusDialogWrapper
import com.evtanix.component.base.page.query.v3.common.HXCommonQueryPage
import com.evtanix.component.wt.exchangefund.oem.R
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.ButtonConfig
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.ResourceColors

abstract class BaseWithdrawalPage<VM : BaseWithdrawalViewModel> : HXCommonQueryPage<VM>(), HXUITableView.OnRowClickListener {
    /**
     * Resolved lazily on first access, which happens in onCreate after the base setup has run.
     */
    private val mTableView by lazy { viewBinding.queryView.getTableView() }

    override fun showCustomMessage(messageInfo: MessageInfo) {
        // Captured so the static confirm handler in the companion can reach this page's view
        // model.
        val page = this
        val iDialog = DialogBuilder2.of()
            .title(messageInfo.title)
            .content(messageInfo.content)
            .negativeButton(R.string.hx_wt_exchangefund_common_dialog_cancel_btn)
            .positiveButton(
                R.string.hx_wt_exchangefund_common_dialog_ok_btn,
                ButtonConfig.builder()
                    .textColor(ResourceColors.getColor(context, R.color.hxui_common_color_transform_red))
                    .build()
            ) { view, dialog ->
                onDialogConfirm(messageInfo, page, view, dialog)
            }.show(context)

        ConnectionStatusDialogWrapper(iDialog, this).show()
    }

    override fun onCreate() {
        // The base setup runs before the table is touched, because this is where mTableView is
        // first read.
        super.onCreate()
        queryView.setEnableLoadMore(false)
        mTableView.setShowMoreIndicator(false)
        mTableView.setOnRowClickListener(this)
    }

    override fun isRefreshOnForeground(): Boolean {
        return true
    }

    companion object {

        private fun onDialogConfirm(
            messageInfo: MessageInfo,
            page: BaseWithdrawalPage<*>,
            view: View,
            dialog: Dialog2
        ) {
            // Any other message id leaves the view model untouched on confirm.
            if (messageInfo.id == 3004) {
                page.viewModel.loadDefaultData()
            }
        }
    }
}
