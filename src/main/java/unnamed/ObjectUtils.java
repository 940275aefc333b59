package unnamed;

/** Null checks and null-safe equality of the reactive operators. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** The object, or a NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static <T> T g(T object, String message) {
        return requireNonNull(object, message);
    }

    /** Equal when both are null or the first equals the second. */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean objectsEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean c(Object a, Object b) {
        return equals(a, b);
    }
}
