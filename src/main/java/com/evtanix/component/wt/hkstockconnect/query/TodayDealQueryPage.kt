/*
 * Shows today's deal records in a refreshable query list whose data comes from
 * TodayDealQueryViewModel. The simple-style flag in AppConfig picks both the adapter and whether
 * table headers are set. Simple style gets SimpleDealQueryAdapter and no header list; otherwise
 * DealQueryAdapter is used with the view model's headers.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.oem.R
import unnamed.AppConfig
import unnamed.DealQueryAdapter
import unnamed.HXBaseQueryAdapter
import dagger.hilt.android.AndroidEntryPoint
import unnamed.SimpleDealQueryAdapter

@AndroidEntryPoint
class TodayDealQueryPage : Hilt_TodayDealQueryPage() {
    override val viewModel: TodayDealQueryViewModel by viewModels()

    override fun isRefreshOnForeground(): Boolean = true

    override fun isSupportRefresh(): Boolean = true

    override fun getQueryAdapter(): HXBaseQueryAdapter =
        if(AppConfig.getInstance().isSimpleStyle) {
            SimpleDealQueryAdapter(context)
        } else {
            DealQueryAdapter(context)
        }

    override fun getEmptyTip(): String =
        context.getString(R.string.hx_wt_hkstockconnect_today_deal_empty_tip)

    override fun onCreate() {
        super.onCreate()
        if(!AppConfig.getInstance().isSimpleStyle) {
            setHeaderList(viewModel.headers)
        }
        // Turned off because the view model's loadMoreData does nothing.
        queryView.setEnableLoadMore(false)
    }
}
