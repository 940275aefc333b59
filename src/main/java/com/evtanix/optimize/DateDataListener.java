/*
 * A source that the table pulls the current range from when it queries.
 */
package com.evtanix.optimize;

/** Hands a query table the date range picked around it: start and end, yyyyMMdd. */
public interface DateDataListener {
    String[] getDates();
}
