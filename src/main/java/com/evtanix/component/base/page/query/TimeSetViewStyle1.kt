/*
 * Forwards every ITimeView member to a TimeRange built over the layout's two date texts, so dates,
 * format and listener behave as in the other styles. A tap on the start or end row opens the
 * picker for that end, and changeTime lets code take a range the same checked way.
 */
package com.evtanix.component.base.page.query

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.databinding.HxBaseViewTimerStyle1Binding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout
import java.text.SimpleDateFormat

/**
 * 时间查询框样式1: start and end date side by side; a tap on either opens a date picker.
 */
class TimeSetViewStyle1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUILinearLayout(context, attrs), ITimeView {

    private val binding = HxBaseViewTimerStyle1Binding.inflate(LayoutInflater.from(context), this)
    /**
     * Built after binding because it takes the binding's text views; Kotlin runs property
     * initializers in order.
     */
    private val range = TimeRange(binding.tvStartTime, binding.tvEndTime)

    init {
        binding.llStartTime.setOnClickListener { range.pick(context, true) }
        binding.llEndTime.setOnClickListener { range.pick(context, false) }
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

    /**
     * Sets both ends directly; the listener is neither asked nor told.
     */
    override fun setQueryTime(startOffset: Int, endOffset: Int) = range.setQueryTime(startOffset, endOffset)

    override fun setTimeChangeListener(listener: ITimeChangeListener) {
        range.listener = listener
    }

    /** Picks a new range as the date pickers do: checked by the listener, then reported. */
    fun changeTime(startTime: String, endTime: String): Boolean = range.change(startTime, endTime)
}
