/*
 * Supplies the shared date-range query layout to HXBladeTimeQueryPage, using its date select view
 * as the time view and its 查询 button to load. Subclasses change the default range through the open
 * flags and set the headers.
 */
package com.evtanix.component.wt.hkstockconnect.view

import com.evtanix.component.base.page.query.ITimeView
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryPage
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectCommonTimeQueryBinding
import unnamed.FourColumnQueryAdapter
import unnamed.HXBaseQueryAdapter
import unnamed.ViewBindingLazy

/**
 * A Stock Connect query of a date range: the range's two dates (DateSelectView) and 查询 over the
 * list; the list's headers are the page's (initTableHeader).
 */
abstract class HKTimeQueryPage : HXBladeTimeQueryPage() {

    override val viewBinding: PageWtHkstockconnectCommonTimeQueryBinding by ViewBindingLazy(
        PageWtHkstockconnectCommonTimeQueryBinding::class, this, null
    )

    override fun getTimeView(): ITimeView = viewBinding.viewDateSelect

    /** Whether the range is picked by the day. */
    open fun isDayQuery() = false

    /** Whether only past days may be asked: the range then ends yesterday. */
    open fun isOnlyHistory() = false

    override fun initTimeView(timeView: ITimeView) {
        // The offsets count days from today, so -7 to -1 covers the seven days before today.
        if (isOnlyHistory()) timeView.setQueryTime(-7, -1) else super.initTimeView(timeView)
    }

    fun initTableHeader(headers: List<String>) {
        headerList = headers
    }

    override fun getQueryAdapter(): HXBaseQueryAdapter = FourColumnQueryAdapter(context)

    override fun onCreate() {
        super.onCreate()
        // The whole range arrives in one load, so paging is off.
        queryView.setEnableLoadMore(false)
        viewBinding.tvQuery.setOnClickListener {
            // A range that fails checkTimeRange loads nothing.
            if (checkTimeRange(startTime, endTime)) loadData()
        }
    }
}
