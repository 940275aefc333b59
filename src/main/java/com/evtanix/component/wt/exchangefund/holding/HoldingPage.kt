/*
 * Runs the common query page over the holdings view model and reloads it each time the page comes
 * to the foreground.
 */
package com.evtanix.component.wt.exchangefund.holding

import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.page.query.v3.common.HXCommonQueryPage
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module

/** 场内基金持仓: the holdings of [BaseHoldingViewModel] (2633/20503) in one list (no file of the first commit holds its page). */
class HoldingPage : HXCommonQueryPage<BaseHoldingViewModel>() {
    /**
     * Each call builds a new repository and factory over the application's context.
     */
    override fun providerViewModelFactory(): ViewModelProvider.Factory =
        ExchangeFundViewModelFactory(ExchangeFundRepository(Module.instance.provideContext()))

    override fun isRefreshOnForeground(): Boolean = true
}
