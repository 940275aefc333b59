/*
 * Formats, parses and checks date text for the query pages. Every strict parse goes through parse,
 * which needs the whole trimmed text to match the pattern, so validation, format conversion,
 * millisecond conversion and addDays all reject the same inputs. Each of them turns a parse
 * failure into its own fallback: INVALID, the original text, -1 or null. Most of the today helpers
 * come down to formatting new Date() with yyyyMMdd or with a caller's pattern.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the query pages. Request dates are "yyyyMMdd"; pages show other formats.
 * Parsing is strict (no rolling of 2024-02-30 into March).
 */
public final class DateUtil {

    /** {@link #validateDate} result: the text is a date of the format. */
    public static final int VALID = 5;
    /** {@link #validateDate} result: no text or no format. */
    public static final int EMPTY = 1;
    /** {@link #validateDate} result: the text is not a date of the format. */
    public static final int INVALID = 2;

    public static final String COMMAND_FORMAT = "yyyyMMdd";

    /** Default query range: the 30 days up to today. */
    private static final int DEFAULT_RANGE_DAYS = 30;
    /** Notices are asked for from this many days back. */
    private static final int NOTICE_DAYS = 7;

    private DateUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        // A fresh instance is made on each call because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads, and turning lenient off makes a month 13 or a day 32
        // an error instead of a roll-over.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    private static Date parse(String text, String pattern) throws ParseException {
        if (text == null || pattern == null) {
            throw new ParseException("null", 0);
        }
        SimpleDateFormat f = format(pattern);
        // The ParsePosition lets trailing text be caught: eight digits followed by two letters
        // parse to a date but stop at index 8 of 10, so the check below throws.
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        Date d = f.parse(text.trim(), pos);
        if (d == null || pos.getIndex() != text.trim().length()) {
            throw new ParseException(text, pos.getErrorIndex());
        }
        return d;
    }

    /** {@link #VALID} when the text is a date of the format, else {@link #EMPTY} or {@link #INVALID}. */
    public static int validateDate(String pattern, String text) {
        // Blank text counts as EMPTY, not INVALID.
        if (pattern == null || text == null || text.trim().isEmpty()) {
            return EMPTY;
        }
        try {
            parse(text, pattern);
            return VALID;
        } catch (ParseException | IllegalArgumentException e) {
            return INVALID;
        }
    }

    /** Today in the pattern. */
    public static String formatCurrentDate(String pattern) {
        // This only formats, so leniency does not matter, and an unusable pattern throws
        // IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    /** Today in the pattern. */
    public static String getCurrentDate(String pattern) {
        return formatCurrentDate(pattern);
    }

    /** Today as request text "yyyyMMdd". */
    public static String getCurrentDate() {
        return today();
    }

    /** Today as request text "yyyyMMdd" (the margin transfer history's name). */
    public static String getToday() {
        return today();
    }

    /** Today as request text "yyyyMMdd". */
    /** A date picked in a date picker (month from 0) as the date views show it: yyyy-MM-dd. */
    public static String formatDate(int year, int month, int dayOfMonth) {
        // The month is 0-based here, so month 0 and day 5 end in -01-05, and the year is padded to
        // four digits.
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /** Today in the given format. */
    public static String today(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String today() {
        return new SimpleDateFormat(COMMAND_FORMAT, Locale.ROOT).format(new Date());
    }

    /** The date of the format as request text "yyyyMMdd"; the text itself when it does not parse. */
    public static String toCommandDate(String text, String pattern) {
        return convertFormat(text, pattern, COMMAND_FORMAT);
    }

    /** The date re-written from one format into another; the text itself when it does not parse. */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        try {
            // Converting from yyyy-MM-dd to COMMAND_FORMAT drops the dashes, while a text with a
            // day 32 fails the strict parse and comes back as given.
            return format(toPattern).format(parse(text, fromPattern));
        } catch (ParseException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Milliseconds of the date's start; -1 when it does not parse. */
    public static long toMillis(String text, String pattern) {
        try {
            // The millis are those of local midnight on the date, in the default time zone.
            return parse(text, pattern).getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return -1L;
        }
    }

    public static long parseDate(String text, String pattern) {
        return toMillis(text, pattern);
    }

    public static long parseDateToMillis(String text, String pattern) {
        return toMillis(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return toMillis(text, pattern);
    }

    /** Today as "yyyyMMdd". */
    public static String getDateToString() {
        return format(COMMAND_FORMAT).format(new Date());
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /** Milliseconds of the "yyyyMMdd" date plus the days; null when the date does not parse. */
    public static Long addDays(String yyyyMMdd, int days) {
        try {
            Calendar c = Calendar.getInstance();
            // The non-lenient parse rejects impossible dates, but add() rolls over month ends:
            // adding 2 to the 30th of a 31-day month gives the 1st of the next month, and negative
            // days go back the same way.
            c.setTime(parse(yyyyMMdd, COMMAND_FORMAT));
            c.add(Calendar.DAY_OF_MONTH, days);
            return c.getTimeInMillis();
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The default query range as "yyyyMMdd" texts: [30 days ago, today]. */
    public static String[] getDefaultDateRange() {
        Calendar c = Calendar.getInstance();
        // The end date is taken before the calendar moves back, and the start is the same time of
        // day 30 days earlier, formatted as a day.
        String end = format(COMMAND_FORMAT).format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -DEFAULT_RANGE_DAYS);
        return new String[]{format(COMMAND_FORMAT).format(c.getTime()), end};
    }

    /** Start of the notice window, "yyyyMMdd" seven days back. */
    public static String getStartTime() {
        Calendar c = Calendar.getInstance();
        // This counts seven calendar days back from now.
        c.add(Calendar.DAY_OF_MONTH, -NOTICE_DAYS);
        return format(COMMAND_FORMAT).format(c.getTime());
    }

    /** The time millis as pattern. */
    public static String formatTime(long millis, String pattern) {
        // The millis are read as an instant and shown in the default time zone.
        return format(pattern).format(new java.util.Date(millis));
    }
}
