package unnamed;

import android.os.SystemClock;

/** The trading-session idle clock: each server reply starts the idle time again. */
public final class ClockService {
    private static final ClockService INSTANCE = new ClockService();

    private volatile long lastActiveTime = SystemClock.elapsedRealtime();

    public static ClockService getInstance() {
        return INSTANCE;
    }

    public void resetTimeout() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }
}
