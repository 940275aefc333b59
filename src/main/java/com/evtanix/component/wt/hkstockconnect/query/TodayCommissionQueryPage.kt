/*
 * Builds a query page backed by TodayCommissionQueryViewModel, choosing its adapter and header
 * setup from the isNewUI flag, with paging turned off and refresh both by pull and on return to
 * the foreground.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.page.query.v3.HXBaseQueryAdapter
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.FourColumnQueryAdapter
import unnamed.HkStkConAppConfig
import unnamed.HxBaseIconQueryAdapter

@AndroidEntryPoint
class TodayCommissionQueryPage : Hilt_TodayCommissionQueryPage() {

    override val viewModel by viewModels<TodayCommissionQueryViewModel>()

    override fun onCreate() {
        super.onCreate()
        // The new UI style renders its own header, the table style needs the column headers
        if (!HkStkConAppConfig.getInstance().isNewUI) {
            setHeaderList(viewModel.headers)
        }
        // With load more off, the list is one page, so a refresh is the only way to reload it.
        queryView.isEnableLoadMore = false
    }

    override fun getEmptyTip(): String = context.getString(R.string.hx_wt_hkstockconnect_today_commission_empty_tip)

    override fun getQueryAdapter(): HXBaseQueryAdapter {
        // Uses the same isNewUI check as onCreate, so column headers are set only when
        // FourColumnQueryAdapter is in use.
        return if (HkStkConAppConfig.getInstance().isNewUI) {
            HxBaseIconQueryAdapter(context)
        } else {
            FourColumnQueryAdapter(context)
        }
    }

    /**
     * Reloads the list each time the page comes back to the foreground.
     */
    override fun isRefreshOnForeground(): Boolean = true

    override fun isSupportRefresh(): Boolean = true

}
