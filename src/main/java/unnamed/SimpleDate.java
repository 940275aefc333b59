/*
 * A mutable calendar date whose year, month, day and weekday start at -1 until set. Constructors
 * fill it from explicit numbers, from another date, from a Calendar, or from epoch milliseconds.
 * Weekday calculation, Calendar conversion and formatting are handed to DateUtils.
 */
package unnamed;

import java.util.Calendar;

public class SimpleDate {

    public static final int UNSET = -1;

    public int year = UNSET;

    public int month = UNSET;

    public int day = UNSET;

    public int dayOfWeek = UNSET;

    public boolean leap = false;

    private void setFromCalendar(Calendar calendar) {
        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so a date taken from a Calendar stores January as
            // 0.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // The weekday is derived from the fields set just above, so it has to come after them.
            dayOfWeek = DateUtils.getWeekday(this);
        }
    }

    public void clear() {
        year = UNSET;
        month = UNSET;
        day = UNSET;
        dayOfWeek = UNSET;
        leap = false;
    }

    /**
     * Compares only year, month and day; weekday and leap are ignored, so two fully unset dates
     * count as the same day.
     */
    public boolean isSameDay(SimpleDate simpleDate) {
        if (simpleDate == null) {
            return false;
        }
        return this.year == simpleDate.year && this.month == simpleDate.month && this.day == simpleDate.day;
    }

    /**
     * The weekday is not checked, and neither are ranges: new SimpleDate(2020, 40, 1) counts as
     * valid.
     */
    public boolean isValid() {
        return year != UNSET && month != UNSET && day != UNSET;
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        DateUtils.setCalendarDate(calendar, this);
        return calendar;
    }

    public String format(String pattern) {
        return DateUtils.formatDate(this, pattern);
    }

    public SimpleDate() {
    }

    public SimpleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayOfWeek = DateUtils.getWeekday(this);
    }

    /**
     * A null source leaves every field unset.
     */
    public SimpleDate(SimpleDate from) {
        if (from != null) {
            year = from.year;
            month = from.month;
            day = from.day;
            dayOfWeek = from.dayOfWeek;
            leap = from.leap;
        }
    }

    public SimpleDate(Calendar calendar) {
        setFromCalendar(calendar);
    }

    /**
     * Calendar.getInstance uses the default time zone, so the same milliseconds can give different
     * days in different zones.
     */
    public SimpleDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setFromCalendar(calendar);
    }
}
