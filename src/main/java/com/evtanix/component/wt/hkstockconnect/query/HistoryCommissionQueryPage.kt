/*
 * Shows the history commission records supplied by its view model as a refreshable list. Whether
 * table headers are set and which adapter renders the rows both depend on the same AppConfig
 * useIconQueryStyle flag, so the two checks must stay in step.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.page.query.v3.HXBaseQueryAdapter
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AppConfig
import unnamed.FourColumnQueryAdapter
import unnamed.HxBaseIconQueryAdapter

@AndroidEntryPoint
class HistoryCommissionQueryPage : Hilt_HistoryCommissionQueryPage() {
    override val viewModel: HistoryCommissionQueryViewModel
            by viewModels()


    override fun onCreate() {
        super.onCreate()
        // the icon style list shows no table headers
        if (!AppConfig.getInstance().useIconQueryStyle) {
            headerList = viewModel.headers
        }
        // Paging is switched off because the view model fetches the whole date range in one
        // request.
        queryView.setEnableLoadMore(false)
    }

    override fun getEmptyTip(): String {
        return context.getString(R.string.hx_wt_hkstockconnect_history_commission_empty_tip)
    }

    override fun isRefreshOnForeground(): Boolean {
        return true
    }

    override fun getQueryAdapter(): HXBaseQueryAdapter {
        return if (AppConfig.getInstance().useIconQueryStyle) {
            HxBaseIconQueryAdapter(context)
        } else {
            FourColumnQueryAdapter(context)
        }
    }

    override fun isSupportRefresh(): Boolean {
        return true
    }
}
