/*
 * Shows the account statement query as a table page: the view model comes through delegation,
 * column titles load from a string-array resource when the page is created, and fixed flags set
 * its query mode.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ResourceUtils

@AndroidEntryPoint
class QueryBankStatementPage : Hilt_QueryBankStatementPage() {

    override val viewModel: QueryBankStatementViewModel by viewModels()

    override fun onCreate() {
        super.onCreate()
        // Titles keep the resource array's order.
        val tableHeader = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_account_statement_query_table_headers)
            .toList()
        initTableHeader(tableHeader)
    }

    override fun isDayQuery() = true

    override fun isOnlyHistory() = true

    override fun isSupportRefresh() = true

    override fun isRefreshOnForeground() = false
}
