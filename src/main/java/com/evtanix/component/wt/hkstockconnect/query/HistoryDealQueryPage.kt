/*
 * Hong Kong Stock Connect history-deal query page: it takes its view model from viewModels(),
 * turns on refresh and foreground refresh, and shows its own empty tip. The OEM flag in WtConfig
 * decides both the adapter and whether headers are set.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.WtConfig
import unnamed.FourColumnQueryAdapter
import com.evtanix.component.base.page.query.v3.HXBaseQueryAdapter
import unnamed.HxBaseIconQueryAdapter
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 港股通历史成交查询页
 */
@AndroidEntryPoint
class HistoryDealQueryPage : Hilt_HistoryDealQueryPage() {

    override val viewModel: HistoryDealQueryViewModel by viewModels()

    override fun isRefreshOnForeground() = true

    override fun isSupportRefresh() :Boolean{
        return true
    }

    override fun getEmptyTip(): String = context.getString(R.string.hx_wt_hkstockconnect_history_deal_empty_tip)

    override fun onCreate() {
        super.onCreate()
        // Only the non-OEM branch assigns headerList, pairing the view model's headers with the
        // four-column adapter.
        if (!WtConfig.getInstance().isOem){
            headerList = viewModel.headers
        }
        // Load-more is switched off, while pull-to-refresh stays on through isSupportRefresh.
        queryView.setEnableLoadMore(false)
    }

    // OEM 配置下使用带图标的列表样式
    override fun getQueryAdapter(): HXBaseQueryAdapter =
        if (WtConfig.getInstance().isOem) HxBaseIconQueryAdapter(context) else FourColumnQueryAdapter(context)

}
