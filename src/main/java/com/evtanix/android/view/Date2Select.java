/*
 * A LinearLayout for the query pages' date selection, with a static helper that gives the time of
 * today's midnight.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/** The query pages' date selection, shown under a page's period picker, and its date helpers. */
public class Date2Select extends LinearLayout {
    public Date2Select(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The start of today (00:00), in milliseconds. */
    public static long getTodayZero() {
        // Calendar.getInstance uses the default time zone, so this is local midnight; only the
        // time fields are reset, so the date stays today's.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
