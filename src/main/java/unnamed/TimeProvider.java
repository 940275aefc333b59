/*
 * format builds a new SimpleDateFormat on each call, because that class is not thread-safe. It
 * renders the current instant in Asia/Shanghai whatever the device's zone is. The caller's pattern
 * decides the layout, and an invalid pattern throws IllegalArgumentException.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The current time as the exchanges' calendar reads it (China time), formatted. */
public final class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public String format(String pattern) {
        // Locale.CHINA decides the month and weekday names that text fields of the pattern
        // produce.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }
}
