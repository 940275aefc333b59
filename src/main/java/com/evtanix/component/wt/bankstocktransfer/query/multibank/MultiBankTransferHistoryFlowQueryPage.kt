/*
 * Shows a date range picked on the time view and, below it, the transfers the view model returns
 * for that range, with one expandable group per day. Each time the page resumes and each time the
 * range changes, onTimeChanged asks the view model for that range. The transferRecordInfo reply is
 * regrouped and handed to DayAdapter, which redraws. Every group is opened after each reply, and
 * the list swaps places with the no-data view when no records come back.
 */
package com.evtanix.component.wt.bankstocktransfer.query.multibank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.base.page.query.ITimeChangeListener
import com.evtanix.component.wt.bankstocktransfer.databinding.HxWtBankstocktransferBankHistoryQueryParentBinding
import com.evtanix.component.wt.bankstocktransfer.databinding.HxWtBankstocktransferRecordItemBinding
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferBankQueryHistoryBinding
import unnamed.TransferRecordInfo

/**
 * 历史转账记录 (frame 1847, which the day's flow query opens with 2907), written for the first commit's
 * MultiBankTransferHistoryFlowQueryViewModel and its layout's bindings: the dates picked above (the last
 * week at first), the transfers of the range below (2907/20015), a day a group.
 */
class MultiBankTransferHistoryFlowQueryPage :
    BaseMvvmPage<PageWtBankstocktransferBankQueryHistoryBinding, MultiBankTransferHistoryFlowQueryViewModel>(),
    ITimeChangeListener {

    /**
     * Kept for the page's whole life and fed a new list on each reply; the margin-account history
     * page builds its own instance of the same class.
     */
    private val adapter = DayAdapter()

    override fun onInitView() {
        super.onInitView()
        viewBinding.timeView.setTimeChangeListener(this)
        viewBinding.timeView.setQueryTime(-6, 0)
        viewBinding.expandListHistory.setAdapter(adapter)
        // A null reply or a null list counts as no records. Records are grouped by the text before
        // the first space of their time: the whole time when it has no space, and "" when it is
        // null, so such rows share one group with an empty header. groupBy keeps the days in the
        // order they first appear in the reply.
        viewModel.transferRecordInfo.observe(this) { info ->
            adapter.days = (info?.recordList ?: emptyList()).groupBy { it.time?.substringBefore(' ') ?: "" }.toList()
            // An ExpandableListView starts its groups closed, so every day is opened again after
            // each new list.
            for (i in adapter.days.indices) viewBinding.expandListHistory.expandGroup(i)
            val empty = adapter.days.isEmpty()
            viewBinding.llNoData.visibility = if (empty) View.VISIBLE else View.GONE
            viewBinding.expandListHistory.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-queries with the range the time view already holds, so coming back to the page
        // reloads it.
        onTimeChanged(viewBinding.timeView.startTime, viewBinding.timeView.endTime)
    }

    override fun onTimeChanged(starTime: String, endTime: String) {
        viewModel.requestQuery(starTime, endTime, 0, 100)
    }

    /**
     * Compares the two texts character by character; equal texts, a one-day range, pass.
     */
    override fun checkTimeRange(startTime: String, endTime: String): Boolean = startTime <= endTime

    /** The days of the range, each with its transfers (the record rows of the day's flow query). */
    internal class DayAdapter : BaseExpandableListAdapter() {
        /**
         * Each assignment redraws through notifyDataSetChanged; group and child positions index
         * straight into this list.
         */
        var days: List<Pair<String, List<TransferRecordInfo.Record>>> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getGroupCount(): Int = days.size

        override fun getChildrenCount(groupPosition: Int): Int = days[groupPosition].second.size

        override fun getGroup(groupPosition: Int): Any = days[groupPosition].first

        override fun getChild(groupPosition: Int, childPosition: Int): Any = days[groupPosition].second[childPosition]

        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

        override fun hasStableIds(): Boolean = false

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            // The binding is kept in the row's tag, so a recycled row reuses it without inflating
            // again; a row without such a tag gets a fresh inflate that stores its own binding.
            val row = (convertView?.tag as? HxWtBankstocktransferBankHistoryQueryParentBinding)
                ?: HxWtBankstocktransferBankHistoryQueryParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { it.root.tag = it }
            row.tvParentDate.text = days[groupPosition].first
            // The arrow turns a quarter turn while the day is open.
            row.ivParentArrow.rotation = if (isExpanded) 90f else 0f
            return row.root
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                                  parent: ViewGroup): View {
            val row = (convertView?.tag as? HxWtBankstocktransferRecordItemBinding)
                ?: HxWtBankstocktransferRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { it.root.tag = it }
            val record = days[groupPosition].second[childPosition]
            row.tvTime.text = record.time
            row.tvType.text = record.type
            // Only records whose type is exactly 银行转证券 get a leading plus sign; every other type
            // shows the money as the server gave it.
            row.tvTransferMoney.text = if (record.type == "银行转证券") "+" + record.money else record.money
            row.tvBank.text = record.bank
            row.tvStatus.text = record.status
            return row.root
        }
    }
}
