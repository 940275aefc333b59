/*
 * Strips dashes from query dates and turns them into Date values through DateUtil.
 */
package unnamed;

import java.util.Date;

/** A query date, "yyyy-MM-dd" or "yyyyMMdd", read and written as the request's "yyyyMMdd" (RZRQHistoryQueryPage). */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static Date parseDate(String text) {
        Long millis = DateUtil.addDays(formatDate(text), 0);
        // Text that does not parse as yyyyMMdd yields new Date(0).
        return new Date(millis == null ? 0 : millis);
    }

    public static String formatDate(String text) {
        return text == null ? "" : text.replace("-", "").trim();
    }
}
