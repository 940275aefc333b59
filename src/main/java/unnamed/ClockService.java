/*
 * A singleton holding the session's last active time, plus small time checks. It offers a
 * subscription-hours window, the wall-clock time under three names, and whether now is past a
 * given time of day.
 */
package unnamed;

import android.os.SystemClock;

/** The trading-session idle clock: each server reply starts the idle time again; and the trading hours' check. */
public final class ClockService {
    private static final ClockService INSTANCE = new ClockService();

    /**
     * elapsedRealtime is monotonic and unaffected by wall-clock changes. volatile makes a reset on
     * one thread visible to readers on others.
     */
    private volatile long lastActiveTime = SystemClock.elapsedRealtime();

    public static ClockService getInstance() {
        return INSTANCE;
    }

    /** A new-share reminder's time is valid within the subscription hours, 9:30 to 15:00. */
    public boolean isValidTime(int hour, int minute) {
        // Counts minutes since midnight. 9:30 is 570 and 15:00 is 900, both inclusive, so 15:01
        // (901) is rejected.
        int time = hour * 60 + minute;
        return time >= 9 * 60 + 30 && time <= 15 * 60;
    }

    /** The wall-clock time in milliseconds, against which authorization tokens' times (in seconds) are checked. */
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * getCurrentTime and currentTimeMillis return the same value as getCurrentTimeMillis under
     * other names.
     */
    public long getCurrentTime() {
        return getCurrentTimeMillis();
    }

    public long currentTimeMillis() {
        return getCurrentTimeMillis();
    }

    /**
     * Whether now is past that time of the day; a date part of 0 is today's (the flag asks for the server's
     * clock, which is the device's here).
     */
    public boolean isAfterTime(boolean serverTime, int year, int month, int day, int hour, int minute, int second) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Cloning keeps now's date and time zone, so date parts given as 0 fall back to today.
        java.util.Calendar at = (java.util.Calendar) now.clone();
        // month is 1-based here while Calendar's is 0-based, hence month - 1. For example, (0, 0,
        // 0, 14, 0, 0) means today at 14:00:00, and at 14:30 the result is true.
        at.set(year > 0 ? year : now.get(java.util.Calendar.YEAR), month > 0 ? month - 1 : now.get(java.util.Calendar.MONTH),
                day > 0 ? day : now.get(java.util.Calendar.DAY_OF_MONTH), hour, minute, second);
        return now.after(at);
    }

    public void resetTimeout() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }
}
