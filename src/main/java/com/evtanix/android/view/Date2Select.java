package com.evtanix.android.view;

import java.util.Calendar;

/** Date helpers of the query pages' date selection. */
public final class Date2Select {
    private Date2Select() {
    }

    /** The start of today (00:00), in milliseconds. */
    public static long getTodayZero() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
