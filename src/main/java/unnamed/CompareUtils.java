package unnamed;

/** Null-safe comparison of two comparable values: null sorts before any value. */
public final class CompareUtils {

    private CompareUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        // The same reference, including both null, is equal.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Raw cast: a and b must be mutually comparable, or compareTo throws ClassCastException.
        return ((Comparable) a).compareTo(b);
    }
}
