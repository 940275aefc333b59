/*
 * Reads one Calendar field from a yyyy-MM-dd text, and names the system dialog theme that the date
 * pickers use.
 */
package com.evtanix.component.wt.hkstockconnect.view

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar field (Calendar.YEAR, MONTH, DATE...) of a shown date (yyyy-MM-dd); -1 when it is no date. */
fun getDateField(date: String, field: Int): Int = try {
    // The parser is non-lenient, so an impossible day returns -1 instead of rolling into the next
    // month. Calendar.MONTH comes back zero-based.
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { isLenient = false }
    Calendar.getInstance().apply { time = format.parse(date)!! }.get(field)
} catch (e: ParseException) {
    -1
}

/** The theme of the date views' picker. */
fun getDatePickerTheme(): Int = android.R.style.Theme_Material_Light_Dialog
