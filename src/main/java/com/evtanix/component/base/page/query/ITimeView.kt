/*
 * Implemented by the TimeSetViewStyle views, which all forward to a shared TimeRange, so a page
 * can swap styles without changing how it reads or sets the range.
 */
package com.evtanix.component.base.page.query

import android.view.View
import java.text.SimpleDateFormat

/**
 * The date-range view of a time query page (start and end dates as yyyyMMdd). The page reads the
 * range from it and is told through [ITimeChangeListener] when the user picks another range.
 */
interface ITimeView {
    /** The format the view shows its dates in. */
    var dateFormat: SimpleDateFormat

    /**
     * The view to put in the page's layout; each style returns itself.
     */
    val view: View

    /** The start date, yyyyMMdd. */
    var startTime: String

    /** The end date, yyyyMMdd. */
    var endTime: String

    /** Sets the range by day offsets from today, e.g. -6 and 0 for the last seven days. */
    fun setQueryTime(startOffset: Int, endOffset: Int)

    fun setTimeChangeListener(listener: ITimeChangeListener)
}
