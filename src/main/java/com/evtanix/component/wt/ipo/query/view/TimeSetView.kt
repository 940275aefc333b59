/*
 * Holds the range as two yyyyMMdd strings and shows them through dateFormat. Each property setter
 * stores the value and redraws its text, so setQueryTime, the pickers and outside writes all
 * refresh the display. Both fields start as today. The query button reads the fields only at tap
 * time and does nothing without a listener or when checkTimeRange refuses.
 */
package com.evtanix.component.wt.ipo.query.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evtanix.component.base.page.query.ITimeChangeListener
import com.evtanix.component.base.page.query.ITimeView
import com.evtanix.component.wt.ipo.databinding.HxWtIpoViewTimeSetBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The date range of the new-issue query pages: start and end date (a tap on either opens a date
 * picker that only changes what shows) and 查询, which hands the range shown to the listener:
 * checkTimeRange first, then onTimeChanged.
 */
class TimeSetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ITimeView {

    private val binding = HxWtIpoViewTimeSetBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: ITimeChangeListener? = null

    init {
        binding.startDateLayout.setOnClickListener { pick(true) }
        binding.endDateLayout.setOnClickListener { pick(false) }
        binding.queryBtn.setOnClickListener {
            val l = listener
            // No order of start and end is checked here; the listener's checkTimeRange decides.
            if (l != null && l.checkTimeRange(startTime, endTime)) {
                l.onTimeChanged(startTime, endTime)
            }
        }
    }

    /**
     * This format only affects the display, because the stored strings always use COMMAND's
     * yyyyMMdd. Changing it redraws nothing until the next setter call.
     */
    override var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override val view: View
        get() = this

    /**
     * A property initializer writes the backing field without running the setter. Both texts
     * therefore stay unset until the first assignment, such as setQueryTime.
     */
    override var startTime: String = day(0)
        set(value) {
            field = value
            binding.tvStartTime.text = show(value)
        }

    override var endTime: String = day(0)
        set(value) {
            field = value
            binding.tvEndTime.text = show(value)
        }

    /**
     * Offsets count days from today. For example, (-30, 0) sets the start thirty days back and the
     * end to today.
     */
    override fun setQueryTime(startOffset: Int, endOffset: Int) {
        startTime = day(startOffset)
        endTime = day(endOffset)
    }

    override fun setTimeChangeListener(listener: ITimeChangeListener) {
        this.listener = listener
    }

    private fun pick(start: Boolean) {
        val calendar = Calendar.getInstance()
        // A value that does not parse, or a null parse result, is caught, and the picker then
        // opens on today.
        runCatching { calendar.time = COMMAND.parse(if (start) startTime else endTime)!! }
        // The dialog's months are zero-based like Calendar's, so the month passes straight to set.
        DatePickerDialog(context, { _, year, month, day ->
            val picked = COMMAND.format(Calendar.getInstance().apply { set(year, month, day) }.time)
            // The write goes through the setter, so the text updates, but no query runs until the
            // button is tapped.
            if (start) startTime = picked else endTime = picked
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * For example, a yyyyMMdd value is shown in dateFormat's yyyy-MM-dd form, and an unparsable
     * string shows as it is.
     */
    private fun show(yyyyMMdd: String): String =
        runCatching { dateFormat.format(COMMAND.parse(yyyyMMdd)!!) }.getOrDefault(yyyyMMdd)

    private companion object {
        // One SimpleDateFormat is shared by every instance. Since it is not thread-safe, it is
        // only to be used on the main thread.
        val COMMAND = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        // add rolls the month and year over, so -1 on the first of a month gives the last day of
        // the previous month.
        fun day(offset: Int): String =
            COMMAND.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)
    }
}
