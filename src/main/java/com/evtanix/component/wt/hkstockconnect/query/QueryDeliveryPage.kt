/*
 * Shows the delivery query as a table page built like the bank statement page: its own view model
 * comes through delegation, titles load from its own string-array resource on creation, and the
 * same four fixed flags apply.
 */
package com.evtanix.component.wt.hkstockconnect.query

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ResourceUtils

@AndroidEntryPoint
class QueryDeliveryPage : Hilt_QueryDeliveryPage() {

    override val viewModel: QueryDeliveryViewModel by viewModels()

    override fun onCreate() {
        super.onCreate()
        val tableHeader = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_delivery_query_table_headers)
            .toList()
        initTableHeader(tableHeader)
    }

    override fun isDayQuery() = true

    override fun isOnlyHistory() = true

    override fun isSupportRefresh() = true

    override fun isRefreshOnForeground() = false
}
