/*
 * A date-range picker view. Each of two tappable rows opens a DatePickerDialog seeded from the
 * date its TextView currently shows, and the date picked is written back into that TextView.
 * setQueryTime fills both TextViews from day offsets relative to today. The startTime and endTime
 * properties read those TextViews back, so the shown text is the only state. initView must run in
 * the constructor before any of these properties are used.
 */
package com.evtanix.component.wt.hkstockconnect.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evtanix.component.base.page.query.ITimeChangeListener
import com.evtanix.component.base.page.query.ITimeView
import com.evtanix.component.wt.hkstockconnect.oem.databinding.HxWtHkstockconnectQueryDateSelectViewBinding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.DateUtil

@SuppressLint("HXCustomLayout")
class DateSelectView : HXUILinearLayout, ITimeView {
    private lateinit var viewBinding: HxWtHkstockconnectQueryDateSelectViewBinding
    /**
     * setQueryTime formats with this pattern, and the getters strip "-", so the default pattern
     * reads back as eight digits in yyyyMMdd order.
     */
    override var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        viewBinding = HxWtHkstockconnectQueryDateSelectViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ).apply {
            llStartDate.setOnClickListener {
                showDatePicker(tvStartDate)
            }
            llEndDate.setOnClickListener {
                showDatePicker(tvEndDate)
            }
        }
    }

    private fun showDatePicker(textView: TextView) {
        val dateStr = textView.text.toString()
        val year = getDateField(dateStr, java.util.Calendar.YEAR)
        val month = getDateField(dateStr, java.util.Calendar.MONTH)
        val date = getDateField(dateStr, java.util.Calendar.DATE)
        // If any field of the shown text cannot be read, the field comes back as -1 and no dialog
        // opens.
        if (year == -1 || month == -1 || date == -1) {
            return
        }
        val datePickerDialog = DatePickerDialog(context, getDatePickerTheme(), { _, year, month, dayOfMonth ->
            textView.text = DateUtil.formatDate(year, month, dayOfMonth)
        }, year, month, date)
        // This check requires the context to be an Activity, and no dialog is shown once that
        // Activity is finishing.
        if ((context as Activity).isFinishing) {
            return
        }
        // The dialog title comes from the TextView's tag.
        datePickerDialog.setTitle(textView.tag.toString())
        datePickerDialog.show()
    }

    override fun setQueryTime(startOffset: Int, endOffset: Int) {
        val calendar = Calendar.getInstance()
        val currentDate = Date()
        calendar.time = currentDate
        calendar.add(Calendar.DAY_OF_MONTH, startOffset)
        val startTime = dateFormat.format(calendar.time)
        // The second add is applied to the already-shifted calendar, hence the difference. For
        // example, offsets (-30, 0) move back 30 days for the start, then forward 30 days to today
        // for the end.
        calendar.add(Calendar.DAY_OF_MONTH, endOffset - startOffset)
        val endTime = dateFormat.format(calendar.time)
        this.startTime = startTime
        this.endTime = endTime
    }
    override val view: View
        get() = this

    override fun setTimeChangeListener(listener: ITimeChangeListener) {
    }

    // The getters return the shown date without its "-" separators
    override var startTime: String
        get() = viewBinding.tvStartDate.text.toString().replace("-", "")
        set(value) {
            // The value is shown exactly as given, so the caller must pass text in the dateFormat
            // layout.
            viewBinding.tvStartDate.text = value
        }
    override var endTime: String
        get() = viewBinding.tvEndDate.text.toString().replace("-", "")
        set(value) {
            viewBinding.tvEndDate.text = value
        }
}
