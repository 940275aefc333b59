/*
 * Formats today, or a day some days back, with a fixed Chinese locale, and checks or splits text.
 * Each call builds its own SimpleDateFormat, so the calls share no formatter between threads.
 */
package com.evtanix.optimize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Date and text helpers of the older trade pages. Request dates are "yyyyMMdd". */
public final class StringUtils {

    /**
     * Exactly six digits. matches() requires the whole string to fit.
     */
    private static final Pattern STOCK_CODE = Pattern.compile("\\d{6}");
    /** Typed stock-code search text: one to six letters or digits. */
    private static final Pattern CODE_INPUT = Pattern.compile("[0-9A-Za-z]{1,6}");

    private StringUtils() {
    }

    private static String format(Calendar c, String pattern) {
        // Locale.CHINA fixes the digits and calendar, so the output does not change with the
        // phone's language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Today as "yyyyMMdd". */
    public static String getToday() {
        return format(Calendar.getInstance(), "yyyyMMdd");
    }

    public static String getTodayDate() {
        return getToday();
    }

    /** Today as shown in date boxes, "yyyy-MM-dd". */
    public static String getTodayDateText() {
        return format(Calendar.getInstance(), "yyyy-MM-dd");
    }

    /**
     * The day {@code days} days before today as "yyyyMMdd". With {@code countToday} set, today is
     * the first of the days, so the date is one day later.
     */
    public static String getDateBeforeDays(int days, boolean countToday) {
        Calendar c = Calendar.getInstance();
        // With days 7, the date goes back 7 days without countToday and 6 days with it, so a 7-day
        // span that includes today starts on the returned date. With days 0 and countToday, the
        // date moves one day forward.
        c.add(Calendar.DAY_OF_MONTH, -(countToday ? days - 1 : days));
        return format(c, "yyyyMMdd");
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isStockCode(String s) {
        return s != null && STOCK_CODE.matcher(s).matches();
    }

    public static boolean isValidInput(String s) {
        // Letters are allowed as well, so "SH60" passes, while a seven-character text or an empty
        // one fails.
        return s != null && CODE_INPUT.matcher(s).matches();
    }

    /** The text cut at each occurrence of the separator (taken literally); empty parts kept. */
    public static String[] split(String text, String separator) {
        if (text == null) {
            // Null text gives an empty array, not an array with one empty part.
            return new String[0];
        }
        if (separator == null || separator.isEmpty()) {
            // indexOf with an empty separator would match at the same position forever, so the
            // text is returned whole.
            return new String[]{text};
        }
        List<String> parts = new ArrayList<>();
        int from = 0;
        int at;
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.add(text.substring(from, at));
            // The search resumes after the separator, so matches never overlap: "aaa" split on
            // "aa" gives "" and "a".
            from = at + separator.length();
        }
        // The tail after the last separator is always added, so "a,b," gives "a", "b" and "".
        parts.add(text.substring(from));
        return parts.toArray(new String[0]);
    }
}
