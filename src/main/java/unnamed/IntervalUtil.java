/*
 * A stateless throttle check: the caller keeps the wall-clock time of its last request and passes
 * it in each time.
 */
package unnamed;

/** Throttles repeated requests. */
public final class IntervalUtil {

    private IntervalUtil() {
    }

    /** Whether at least interval ms have passed since last (a System.currentTimeMillis() time). */
    public static boolean isIntervalElapsed(long last, long interval) {
        // Example: last 1000 and interval 500 give true at 1500 (500 >= 500) and false at 1499.
        return System.currentTimeMillis() - last >= interval;
    }
}
