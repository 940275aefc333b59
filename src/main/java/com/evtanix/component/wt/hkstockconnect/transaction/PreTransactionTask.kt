/*
 * Runs a pre-transaction check as one step of an appropriateness task chain and decides whether
 * the chain goes on. It finds the current page, launches a coroutine on the view model and sends
 * the order model to the repository's preTransaction call. The result code then picks the next
 * step. Code 0 shows a tip dialog. Codes 3016 and 3020 show a confirm dialog. Any other code
 * cancels the chain. Both dialogs are built on the UI thread and are tied to the view model
 * through dismissOnPause.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.wt.appropriate.core.AppropriateTask
import com.evtanix.component.wt.appropriate.core.ExtendAppropriateTask
import com.evtanix.component.wt.appropriate.core.IAppropriateTaskContext
import com.evtanix.component.wt.appropriate.core.PromptModel
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.HKTransactionRepository
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel
import com.evtanix.component.wt.hkstockconnect.dismissOnPause
import com.evtanix.component.wt.hkstockconnect.showConfirmDialog
import com.evtanix.component.wt.hkstockconnect.showTipDialogMessage
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ButtonConfig
import unnamed.ServiceLocator
import unnamed.UiManagerHolder
import unnamed.UiThreadUtils

/**
 * 预交易任务
 */
class PreTransactionTask(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val hkTransactionModel: HKTransactionModel,
    private val viewModel: BaseHKTransactionViewModel,
    private val repository: HKTransactionRepository
) : ExtendAppropriateTask(TASK_NAME) {

    companion object {
        const val TASK_NAME = "preTransaction"
    }

    override fun onExecute(context: IAppropriateTaskContext, promptModel: PromptModel?) {
        // Without a page no dialog can be shown, so the chain is aborted before any request is
        // sent.
        val page = getCurrentPage() ?: run {
            context.abort()
            return
        }
        viewModel.launchWithAutoCancel(flowName, coroutineDispatcher) {
            // 执行预交易
            repository.preTransaction(hkTransactionModel).apply {
                // A failed request cancels the chain with the returned message, or with an empty
                // string when the message is null.
                if (!isSuccess) {
                    context.cancel(message.orEmpty())
                    return@launchWithAutoCancel
                }
                // When data is null, this coroutine neither proceeds, aborts nor cancels the
                // context.
                data?.run {
                    when (code) {
                        // Code 0 shows a tip; its button continues the flow.
                        0 -> UiThreadUtils.runOnUiThread {
                            page.showTipDialogMessage(this) {
                                context.proceed(AppropriateTask.Result.build(this@apply.code))
                            }.dismissOnPause(viewModel)
                        }
                        // 弹出确认框，确认后继续流程
                        3016, 3020 -> {
                            UiThreadUtils.runOnUiThread {
                                // Only sell orders give the confirm button blue text from the
                                // current theme; buy orders pass null and keep the dialog's own
                                // button style.
                                val loadingConfig = if (!hkTransactionModel.isBuy) ButtonConfig.Builder()
                                    .textColor(ThemeManager.getColor(page.context, R.color.hxui_common_color_transform_blue))
                                    .build()
                                else null
                                page.showConfirmDialog(
                                    txResult = this,
                                    onPositive = {
                                        context.proceed(AppropriateTask.Result.build(this@apply.code))
                                    },
                                    onNegative = {
                                        context.abort()
                                    },
                                    okButtonConfig = loadingConfig
                                ).dismissOnPause(viewModel)
                            }
                        }
                        else -> context.cancel(content.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Goes through the ServiceLocator's UiManagerHolder to its current UI manager's page, and
     * returns null if any link in that chain is null.
     */
    private fun getCurrentPage() = ServiceLocator.getService(UiManagerHolder::class.java)?.curUiManager?.page
}
