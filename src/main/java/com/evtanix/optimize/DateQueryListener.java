/*
 * The push side of the date range: the selector calls it when a query is asked for.
 */
package com.evtanix.optimize;

/** Told of a query over a date range picked on a date selector (yyyyMMdd). */
public interface DateQueryListener {
    void onQueryDateClick(String startDate, String endDate);
}
