package com.evtanix.component.base.page.query

import android.app.DatePickerDialog
import android.content.Context
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * What the TimeSetViewStyle views share: the range they hold (yyyyMMdd), shown in two text views
 * in [dateFormat], and the date picker that changes one end of it. A picked range goes to the
 * listener's checkTimeRange first and is taken (and reported by onTimeChanged, unless the view
 * reports it on its own confirm) only if it passes.
 */
internal class TimeRange(private val startView: TextView, private val endView: TextView) {
    var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var listener: ITimeChangeListener? = null
    var startTime: String = dayFromToday(0)
        set(value) {
            field = value
            show(startView, value)
        }
    var endTime: String = dayFromToday(0)
        set(value) {
            field = value
            show(endView, value)
        }

    fun setQueryTime(startOffset: Int, endOffset: Int) {
        startTime = dayFromToday(startOffset)
        endTime = dayFromToday(endOffset)
    }

    /** Opens a date picker on the start (true) or end date; [report] false leaves the report to a confirm. */
    fun pick(context: Context, start: Boolean, report: Boolean = true) {
        val calendar = toCalendar(if (start) startTime else endTime)
        DatePickerDialog(context, { _, year, month, day ->
            val picked = COMMAND.format(Calendar.getInstance().apply { set(year, month, day) }.time)
            if (start) change(picked, endTime, report) else change(startTime, picked, report)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Takes a new range if the listener accepts it, and tells the listener unless [report] is false. */
    fun change(newStart: String, newEnd: String, report: Boolean = true): Boolean {
        val l = listener
        if (l != null && !l.checkTimeRange(newStart, newEnd)) {
            return false
        }
        startTime = newStart
        endTime = newEnd
        if (report) l?.onTimeChanged(newStart, newEnd)
        return true
    }

    private fun show(view: TextView, yyyyMMdd: String) {
        view.text = try {
            dateFormat.format(COMMAND.parse(yyyyMMdd)!!)
        } catch (e: Exception) {
            yyyyMMdd
        }
    }

    private fun toCalendar(yyyyMMdd: String): Calendar = Calendar.getInstance().apply {
        try {
            time = COMMAND.parse(yyyyMMdd)!!
        } catch (e: Exception) {
            // keeps today
        }
    }

    companion object {
        private val COMMAND = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        fun dayFromToday(offset: Int): String =
            COMMAND.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)
    }
}
