/*
 * Extends the date-range page with columns fitted to the server's and refresh turned on, over one
 * HKNotificationQueryViewModel taken from the page's store. Subclasses only pick hkMarket.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.HXBladeViewModel
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.view.HKTimeQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.HKNotificationQueryViewModel
import unnamed.BaseQueryTableAdapter
import unnamed.TableColumnFitAdapter

/**
 * A connect's vote notices (沪港通/深港通投票公告) over a date range, the columns the server's; the
 * page's view model (bound in the page's component with the page's [hkMarket]) lists them.
 */
abstract class BaseNotificationQueryPage : HKTimeQueryPage() {

    abstract val hkMarket: HKMarket

    override val viewModel: HXBladeViewModel by lazy {
        // Every subclass gets the same view model class; only hkMarket tells them apart.
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[HKNotificationQueryViewModel::class.java]
    }

    override fun getQueryAdapter(): BaseQueryTableAdapter = TableColumnFitAdapter(context)

    override fun isSupportRefresh() = true
}
