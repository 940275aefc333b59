/*
 * Reuses the ordinary account's day adapter and the same history layout. The time view's range,
 * set at start and sent on each change or resume, goes to the margin view model's requestQuery.
 * Its transferRecordInfo reply is grouped by day into the adapter. All days are opened after each
 * reply, and an empty reply shows the no-data view instead of the list.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.query

import android.view.View
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.base.page.query.ITimeChangeListener
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferBankQueryHistoryBinding
import com.evtanix.component.wt.bankstocktransfer.query.multibank.MultiBankTransferHistoryFlowQueryPage

/**
 * 历史转账记录 of the margin account (frame 2915, which RZRQTransferResultsQueryPage's link opens), written for the
 * first commit's RZRQTransferHistoryQueryViewModel as the ordinary account's history (1847) is: the dates picked
 * (the last week at first), the range's transfers (2915/20055), a day a group.
 */
class RZRQTransferHistoryQueryPage :
    BaseMvvmPage<PageWtBankstocktransferBankQueryHistoryBinding, RZRQTransferHistoryQueryViewModel>(),
    ITimeChangeListener {

    /**
     * Allowed because DayAdapter is internal to the module; this page holds its own instance.
     */
    private val adapter = MultiBankTransferHistoryFlowQueryPage.DayAdapter()

    override fun onInitView() {
        super.onInitView()
        viewBinding.timeView.setTimeChangeListener(this)
        viewBinding.timeView.setQueryTime(-6, 0)
        viewBinding.expandListHistory.setAdapter(adapter)
        // Grouping works as on the ordinary page: the text before the first space of a record's
        // time, "" for a null time, first-seen order kept.
        viewModel.transferRecordInfo.observe(this) { info ->
            adapter.days = (info?.recordList ?: emptyList()).groupBy { it.time?.substringBefore(' ') ?: "" }.toList()
            for (i in adapter.days.indices) viewBinding.expandListHistory.expandGroup(i)
            val empty = adapter.days.isEmpty()
            viewBinding.llNoData.visibility = if (empty) View.VISIBLE else View.GONE
            viewBinding.expandListHistory.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        onTimeChanged(viewBinding.timeView.startTime, viewBinding.timeView.endTime)
    }

    override fun onTimeChanged(starTime: String, endTime: String) {
        // Unlike the ordinary page, only the range is passed here.
        viewModel.requestQuery(starTime, endTime)
    }

    override fun checkTimeRange(startTime: String, endTime: String): Boolean = startTime <= endTime
}
