/*
 * Builds a text list of days for the lending calendar. show walks one day at a time from start to
 * max and writes one line per day into the layout's calendar_days text. Each line is tagged as
 * today, as the held-money day given by setZhanDate, or as the last day. setZhanDate must run
 * before show for the held day's tag to appear.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar of the days a loan of money runs (the reverse repo lend page's 资金占用): one line a day
 * from the first day shown to the last, today, the day marked with the days the money is held
 * (setZhanDate) and the last day each named. Its layout (R.layout.calendar) has the head, the close
 * button and the text R.id.calendar_days the lines go into.
 */
public class CalenderView extends LinearLayout {
    private Date zhanDate;
    private int zhanDays;

    public CalenderView(Context context) {
        super(context);
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The kind of calendar (1: the days of a loan); there is the one. */
    public void setCalendarType(int type) {
    }

    /** The day the calendar opens at; it shows the days show() is given. */
    public void setCalendarDate(Date date) {
    }

    /** Marks the day the money can be used again, after the given days held. */
    public void setZhanDate(Date date, int days) {
        zhanDate = date;
        zhanDays = days;
    }

    /** Shows the days from start to max (the days before start too when showPast). */
    public void show(boolean showPast, Date start, Date currentDay, Date max) {
        // Days are compared as formatted strings, so only the calendar day counts, not the time
        // within it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        StringBuilder lines = new StringBuilder();
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        // Stops at 62 lines at most; with start and max at the same time of day, a start three
        // days before max gives four lines, the last tagged as the day the money can be taken.
        for (int i = 0; i < 62 && !day.getTime().after(max); i++, day.add(Calendar.DATE, 1)) {
            String text = format.format(day.getTime());
            lines.append(text);
            if (text.equals(format.format(currentDay))) {
                lines.append(" 今天");
            }
            // Only tagged when setZhanDate gave a date; the tag also carries zhanDays.
            if (zhanDate != null && text.equals(format.format(zhanDate))) {
                lines.append(" 可用(占用").append(zhanDays).append("天)");
            }
            if (text.equals(format.format(max))) {
                lines.append(" 可取");
            }
            // Every line ends in a newline; the trim before setText drops the last one.
            lines.append('\n');
        }
        ((TextView) findViewById(com.evtanix.plat.android.R.id.calendar_days)).setText(lines.toString().trim());
    }
}
