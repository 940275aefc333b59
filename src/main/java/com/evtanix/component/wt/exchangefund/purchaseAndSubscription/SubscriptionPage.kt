/*
 * Supplies this subscription page with a view model factory backed by an exchange-fund repository
 * built on Module.mWtloginAdapter. It also handles the custom messages that the base page passes
 * to showCustomMessage. When a message has code 3016, it shows a cancelable dialog with the
 * message's title and content, and confirming calls viewModel.insertOrder with the page context.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module
import unnamed.DialogBuilder2

/**
 *  场内基金-场内申购-场内认购
 *
 */
class SubscriptionPage : BaseSubscriptionPage<PurchaseAndSubscriptionViewModel>() {

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return ExchangeFundViewModelFactory(ExchangeFundRepository(Module.mWtloginAdapter))
    }

    override fun showCustomMessage(messageInfo: MessageInfo) {
        // Only code 3016 gets a dialog; this override ignores every other message code.
        if (messageInfo.code == 3016) {
            DialogBuilder2.builder()
                .setCancelable(true)
                .setPositiveButton("确定") { _, _ ->
                    viewModel.insertOrder(context)
                }
                .setNegativeButton("取消")
                .setContent(messageInfo.message)
                .setTitle(messageInfo.title)
                .build(context)
                .show()
        }
    }
}
