/*
 * Base page for fund queries built on a time-query page. Subclasses answer isDayQuery: when it is
 * true, the time picker is hidden and default data loads with "0", "0" instead of the parent's
 * default load. Every query page also refreshes on returning to the foreground and turns off
 * load-more and the table's more indicator.
 */
package com.evtanix.component.wt.exchangefund.query

import android.view.View
import com.evtanix.component.base.page.query.v3.HXBaseTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.common.HXCommonTimeQueryStyle3Page
import com.evtanix.lib.hxui.widget.table.HXUITableView

abstract class BaseFundQueryPage<VM : HXBaseTimeQueryViewModel> : HXCommonTimeQueryStyle3Page<VM>() {

    /**
     * Lazy, so the binding is first read in onCreate, after super.onCreate().
     */
    private val mTableView: HXUITableView by lazy {
        viewBinding.queryView.tableView
    }

    abstract fun isDayQuery(): Boolean


    override fun isRefreshOnForeground(): Boolean {
        return true
    }

    private fun initTimeView() {
        if (isDayQuery()) {
            getTimeQueryView().view.visibility = View.GONE
        }
    }

    override fun onLoadDefaultData() {
        if (isDayQuery()) {
            // 按日查询时直接加载默认数据
            viewModel.loadDefaultData("0", "0")
        } else {
            super.onLoadDefaultData()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initTimeView()
        getRefreshLayout().setEnableLoadMore(false)
        mTableView.setShowMoreIndicator(false)
    }
}
