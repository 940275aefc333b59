/*
 * Two concrete order-query pages that differ only in isDayQuery. The shared base supplies a
 * view-model factory whose repository is built over the module's context.
 */
package com.evtanix.component.wt.exchangefund.query

import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module

/**
 * The exchange-fund order queries over [BaseFundQueryPage] (no file of the first commit holds them): today's
 * orders ([TodayOrderQueryPage], a day query) and those of a date range ([HistoryOrderQueryPage]).
 */
abstract class OrderQueryPage : BaseFundQueryPage<OrderQueryViewModel>() {
    /**
     * A fresh repository and factory are built on each call, over the context that Module
     * provides.
     */
    override fun providerViewModelFactory(): ViewModelProvider.Factory =
        ExchangeFundViewModelFactory(ExchangeFundRepository(Module.instance.provideContext()))
}

class TodayOrderQueryPage : OrderQueryPage() {
    override fun isDayQuery(): Boolean = true
}

class HistoryOrderQueryPage : OrderQueryPage() {
    override fun isDayQuery(): Boolean = false
}
