/*
 * coerce keeps the smaller value: coerce(120f, 96f) gives 96f, and a NaN argument gives NaN.
 */
package unnamed;

/** Range helpers of the table adapters. */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** A size that every one of the sizes gathered so far fits into: the smaller of the two. */
    public static float coerce(float current, float candidate) {
        return Math.min(current, candidate);
    }
}
