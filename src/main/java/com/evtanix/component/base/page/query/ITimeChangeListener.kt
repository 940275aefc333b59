/*
 * Implemented by a query page; TimeRange.change makes both calls, for each date pick, preset tab
 * and confirm button.
 */
package com.evtanix.component.base.page.query

/**
 * Told by an [ITimeView] when the user picks a range: [checkTimeRange] first (false keeps the old
 * range and asks nothing), then [onTimeChanged] with the new dates (yyyyMMdd).
 */
interface ITimeChangeListener {
    fun onTimeChanged(starTime: String, endTime: String)

    fun checkTimeRange(startTime: String, endTime: String): Boolean
}
