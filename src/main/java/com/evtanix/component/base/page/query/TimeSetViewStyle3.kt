package com.evtanix.component.base.page.query

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.R
import com.evtanix.component.base.databinding.HxBaseViewTimerStyle3Binding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout
import java.text.SimpleDateFormat

/**
 * 时间查询框样式3: tabs for the last week, month and three months, and a custom tab that shows the
 * start and end dates (each opens a date picker) with a confirm button. A preset tab asks for its
 * range at once; a custom range is asked for on confirm.
 */
class TimeSetViewStyle3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUILinearLayout(context, attrs), ITimeView {

    private val binding = HxBaseViewTimerStyle3Binding.inflate(LayoutInflater.from(context), this)
    private val range = TimeRange(binding.tvStartTime, binding.tvEndTime)

    init {
        orientation = VERTICAL
        binding.tabTimer.setTabs(resources.getStringArray(R.array.hx_base_time_query_tabs).toList())
        binding.tabTimer.selectTab(0)
        range.setQueryTime(PRESET_OFFSETS[0], 0)
        binding.llTimer.visibility = View.GONE
        binding.tabTimer.setOnTabSelectedListener { index -> onTab(index) }
        binding.tvStartTime.setOnClickListener { range.pick(context, true, false) }
        binding.tvEndTime.setOnClickListener { range.pick(context, false, false) }
        binding.tvConfirm.setOnClickListener { range.change(range.startTime, range.endTime) }
    }

    private fun onTab(index: Int) {
        val offset = PRESET_OFFSETS.getOrNull(index)
        if (offset == null) {
            // custom: the dates picked last, asked for on confirm
            binding.llTimer.visibility = View.VISIBLE
            return
        }
        binding.llTimer.visibility = View.GONE
        range.change(TimeRange.dayFromToday(offset), TimeRange.dayFromToday(0))
    }

    override var dateFormat: SimpleDateFormat
        get() = range.dateFormat
        set(value) {
            range.dateFormat = value
        }

    override val view: View
        get() = this

    override var startTime: String
        get() = range.startTime
        set(value) {
            range.startTime = value
        }

    override var endTime: String
        get() = range.endTime
        set(value) {
            range.endTime = value
        }

    override fun setQueryTime(startOffset: Int, endOffset: Int) {
        range.setQueryTime(startOffset, endOffset)
        val preset = PRESET_OFFSETS.indexOf(startOffset)
        binding.tabTimer.selectTab(if (endOffset == 0 && preset >= 0) preset else PRESET_OFFSETS.size)
        binding.llTimer.visibility = if (endOffset == 0 && preset >= 0) View.GONE else View.VISIBLE
    }

    override fun setTimeChangeListener(listener: ITimeChangeListener) {
        range.listener = listener
    }

    companion object {
        /** Start offsets (days from today) of the preset tabs: a week, a month, three months. */
        private val PRESET_OFFSETS = listOf(-6, -29, -89)
    }
}
