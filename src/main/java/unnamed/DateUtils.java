/*
 * Date helpers built on Calendar, SimpleDateFormat and the ClockService clock. SimpleDate carries
 * a year, a zero-based Calendar month, a day and a dayOfWeek. The methods pass it through Calendar
 * to step by days or months, test for weekends, compare it with now or with a fixed cutoff, and
 * format it. A null date never throws here: it yields null, false or INVALID, depending on the
 * return type.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description - 日期相关的工具类
 */
public class DateUtils {
    /**
     * Subtracted from the year because the Date(int, int, int) constructor counts years from 1900,
     * so 2016 is passed as 116.
     */
    private static final int YEAR_OFFSET = 1900;
    /**
     * With START_MONTH and START_DAY this forms a Calendar date with a zero-based month, so 3
     * means April. isBeforeCutoff uses all three; isInRange uses only the year and month.
     */
    public static final int START_YEAR = 2016;
    public static final int START_MONTH = 3;
    public static final int START_DAY = 30;
    public static final String TAG = "DateTools";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String DATE_PATTERN = "yyyyMMdd";
    /**
     * Sentinel that the int methods return for null input; isWeekend also treats a dayOfWeek equal
     * to it as not a weekend.
     */
    public static final int INVALID = -1;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int UNIT_SECONDS = 0;
    public static final int UNIT_MILLIS = 1;

    /**
     * @param time    时间数值
     * @param unit    时间单位
     * @param pattern 日期格式
     * @return Showing time
     * 根据时间数值得到格式化好的时间
     */
    public static String formatTimestamp(long time, int unit, String pattern) {
        // Only UNIT_SECONDS is scaled and any other unit is taken as milliseconds, so 1500 seconds
        // becomes 1500000 ms before formatting in the default locale and time zone.
        if (unit == UNIT_SECONDS) {
            time = time * MILLIS_PER_SECOND;
        }
        Date date = new Date(time);
        SimpleDateFormat sdft = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdft.format(date);
    }

    public static String formatTimestampString(String time, int unit, String pattern) {
        String formatted = null;
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so both are logged and return null.
            formatted = formatTimestamp(Long.parseLong(time), unit, pattern);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "the format of milliseconds is wrong~!");
        }
        return formatted;
    }


    public static int getCurrentHour() {
        // Reads ClockService rather than the system clock, so the hour follows that clock; the
        // result is 0 to 23 in the default time zone.
        long time = ClockService.getInstance().currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }


    public static int getDaysInMonth(SimpleDate date) {
        if (date == null) {
            return INVALID;
        }
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, so year 2016 with month 1 is February and getActualMaximum
        // returns 29.
        calendar.set(date.year, date.month, date.day);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得前一天；
     * @param date 当前的日期
     * @return 前一天的日期；
     */
    public static SimpleDate previousDay(SimpleDate date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        // Calendar.add rolls over month and year, so day 1 of month 0 becomes the last day of
        // month 11 of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDate(calendar);
    }

    public static SimpleDate previousMonth(SimpleDate date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        // Calendar.add clamps the day to fit, so day 31 of month 2 becomes the last day of month
        // 1.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDate(calendar);
    }

    /**
     * 前一个工作日
     * @param date 起始日
     * @return  前一个工作日
     */
    public static SimpleDate previousWorkday(SimpleDate date) {
        if (date == null) {
            return null;
        }
        // Steps back one day at a time while the date is a weekend, so a Sunday goes to Saturday
        // and then to Friday. A weekday is returned as the same object.
        if (!isWeekend(date)) {
            return date;
        }
        return previousWorkday(previousDay(date));
    }

    public static SimpleDate nextMonth(SimpleDate date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = date.toCalendar();
        calendar.add(Calendar.MONTH, 1);
        return new SimpleDate(calendar);
    }


    /**
     * 返回今天
     */
    public static SimpleDate today() {
        // Built from ClockService time through the SimpleDate(long) constructor.
        long now = ClockService.getInstance().currentTimeMillis();
        return new SimpleDate(now);
    }

    /**
     * 星期的索引。
     *
     * @return 1表示周日，2表示周一...
     * @see java.util.Calendar#DAY_OF_WEEK
     */
    public static int getWeekday(SimpleDate date) {
        if (date == null) {
            return INVALID;
        }
        Calendar calendar = Calendar.getInstance();
        if (setCalendarDate(calendar, date)) {
            return calendar.get(Calendar.DAY_OF_WEEK);
        }

        return INVALID;
    }

    public static boolean setCalendarDate(Calendar calendar, SimpleDate date) {
        if (calendar == null || date == null) {
            return false;
        }
        // Clears the hour, minute and second so DAY_OF_WEEK depends only on the date; milliseconds
        // keep their old value. The result runs from 1 for Sunday to 7 for Saturday.
        calendar.set(date.year, date.month, date.day, 0, 0, 0);
        return true;
    }


    /**
     * 判定是否是未来的日期。
     *
     * @param date Date
     * @return true，未来的日期
     */
    public static boolean isFuture(SimpleDate date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = date.toCalendar();
        // Compares the instant built by toCalendar with ClockService time, so whether today counts
        // as future depends on the time fields toCalendar sets.
        long date0 = calendar.getTimeInMillis();
        long now = ClockService.getInstance().currentTimeMillis();
        return date0 > now;
    }

    /**
     * 是否在截止日之前, 2016/4/30（Calendar 月份索引 3）之前。
     *
     * @param date Date
     * @return true, 在这个日期之前
     */
    public static boolean isBeforeCutoff(SimpleDate date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = date.toCalendar();
        long date0 = calendar.getTimeInMillis();
        // set(year, month, day) keeps the time-of-day fields already in this calendar, so both
        // instants share the same time and only the dates decide.
        calendar.set(START_YEAR, START_MONTH, START_DAY);

        return date0 < calendar.getTimeInMillis();
    }

    /**
     * 不是当天；
     * @param date 当前日期
     * @return true -- 不是当天；false -- 是当天
     */
    public static boolean isNotToday(SimpleDate date) {
        if (date == null) {
            return false;
        }
        long time = ClockService.getInstance().currentTimeMillis();
        SimpleDate now = new SimpleDate(time);
        // A null date returns false above, so callers see null as today.
        return date.year != now.year || date.month != now.month || date.day != now.day;
    }

    /**
     * 是未来日期或者在截止日之前。
     *
     * @param date Date
     * @return true, 未来日期或者在截止日之前
     */
    public static boolean isFutureOrBeforeCutoff(SimpleDate date) {
        return isFuture(date) || isBeforeCutoff(date);
    }

    /**
     * 该月是否在 2016 年 4 月（Calendar 月份索引 3）至本月的范围内；
     *
     * @param date Date
     * @return true, 在这个日期范围内
     */
    public static boolean isInRange(SimpleDate date) {
        if (date == null) {
            return false;
        }
        SimpleDate end = today();
        // The check works by month: 2016 month 2 fails and 2016 month 3 passes, while in the
        // current year only months up to today's month pass.
        if (date.year < START_YEAR || date.year > end.year) {
            return false;
        }
        if (date.year == START_YEAR) {
            return date.month >= START_MONTH;
        }
        if (date.year == end.year) {
            return date.month <= end.month;
        }
        return true;
    }

    /**
     * 判断是否是周六或者周日。
     *
     * @param date 需要判断的日期
     * @return true，周末；false，非周末
     */
    public static boolean isWeekend(SimpleDate date) {
        if (date == null || date.dayOfWeek == INVALID) {
            return false;
        }
        //星期的索引，1=周日，2=周一，3=周二，4=周三，5=周四，6=周五，7=周六
        return date.dayOfWeek == Calendar.SATURDAY || date.dayOfWeek == Calendar.SUNDAY;
    }

    public static String formatDate(SimpleDate date, String pattern) {
        if (date == null) {
            return null;
        }
        // Builds local midnight of the date; the month passes unchanged because Date also uses
        // zero-based months.
        Date date2 = new Date(date.year - YEAR_OFFSET, date.month, date.day);
        SimpleDateFormat sdft = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdft.format(date2);
    }
}
