/*
 * Rate-limits work per key. tryAcquire succeeds only when the same key has not succeeded within
 * the configured interval, measured on the uptime clock. Each key's last successful time lives in
 * one map that is never pruned, so the map grows with the number of distinct keys. ArrayMap is not
 * thread-safe, so callers on several threads need outside locking.
 */
package unnamed;

import android.os.SystemClock;

import androidx.collection.ArrayMap;

import java.util.concurrent.TimeUnit;

public class KeyedThrottle<K> {
    /**
     * Maps keys to the last time they were acquired.
     */
    private ArrayMap<K, Long> timestamps = new ArrayMap<>();

    /**
     * Controls how long we should wait between acquiring a key multiple times.
     */
    public long intervalMillis;

    /**
     * The time unit provided.
     */
    public TimeUnit timeUnit;

    /**
     *  Constructs a new KeyedThrottle object.
     *
     *  Note that internally, any time passed is converted to milliseconds.
     *
     * @param timeout The minimum interval between two acquisitions of the same key.
     * @param timeUnit  The time unit.
     */
    public KeyedThrottle(int timeout,
                         TimeUnit timeUnit) {
        intervalMillis = timeUnit.toMillis(timeout);
        this.timeUnit = timeUnit;
    }

    /**
     *  The current time.
     *
     * @return milliseconds since boot, not counting deep sleep
     */
    private long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Attempt to acquire a key.
     *
     * If it is successful, it returns true, otherwise false.
     *
     * @param key Key.
     * @return  Whether we successfully acquired it.
     */
    public boolean tryAcquire(K key) {
        Long lastTime = timestamps.get(key);

        long newTime = now();

        // The comparison is <= on purpose, so a call exactly intervalMillis later is still
        // refused: with 1000 ms, a call at 1000 after one at 0 fails, and a call at 1001 succeeds.
        if (lastTime != null && ((newTime - lastTime) <= intervalMillis)) {
            return false;
        }

        // Only successful calls record a time, so refused calls never push the next allowed time
        // further out.
        timestamps.put(key, newTime);

        return true;
    }
}
