/*
 * Offers the reminder time as two wheels of zero-padded labels. The init block starts both at 00,
 * and initTimePickView refills both wheels and redraws. The getters return the labels currently
 * shown.
 */
package com.evtanix.component.wt.ipo.timeset.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.evtanix.component.wt.ipo.databinding.HxWtIpoViewRemindTimeSetBinding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout

/** The reminder's time: an hour wheel (00-23) and a minute wheel (00-59), their values two digits. */
class TimePickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUILinearLayout(context, attrs) {

    private val binding = HxWtIpoViewRemindTimeSetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initTimePickView(0, 0)
    }

    fun initTimePickView(hour: Int, minute: Int) {
        // "%02d" formats with the default locale, and 0 becomes "00".
        binding.pickViewHour.setValues(Array(24) { "%02d".format(it) }, hour)
        binding.pickViewMinute.setValues(Array(60) { "%02d".format(it) }, minute)
        invalidate()
    }

    /**
     * This returns the label text, such as "07", not a number.
     */
    fun getHour(): String = binding.pickViewHour.currentValue

    fun getMinute(): String = binding.pickViewMinute.currentValue
}
