/*
 * Purchase page on PurchaseAndSubscriptionViewModel that turns message id 3016 into a cancelable
 * confirm dialog, whose confirm button calls insertOrder to submit the order a second time.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.MessageInfo
import unnamed.Dialog2
import unnamed.DialogBuilder2
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module

internal class PurchasePage : BasePurchasePage<PurchaseAndSubscriptionViewModel>() {

    /**
     * 弹基金风险提示 触发二次下单
     */
    private fun onConfirmInsertOrder(v: View, dialog: Dialog2) {
        viewModel.insertOrder(context)
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        // Each call builds a fresh repository from the module-wide context.
        return ExchangeFundViewModelFactory(ExchangeFundRepository(Module.instance.provideContext()))
    }

    override fun showCustomMessage(messageInfo: MessageInfo) {
        // Messages with any other id produce no dialog here.
        if (messageInfo.id == 3016) {
            DialogBuilder2.create()
                .setCancelable(true)
                .setPositiveButton("确定") { v, dialog ->
                    onConfirmInsertOrder(v, dialog)
                }
                .setNegativeButton("取消")
                .setTitle(messageInfo.title)
                .setMessage(messageInfo.content)
                .setContext(context)
                .show()
        }
    }
}
