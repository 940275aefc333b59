/*
 * Casts without any check: because of erasure the cast does nothing at run time, so a wrong type
 * fails later, where the caller uses the value.
 */
package unnamed;

/** Unchecked cast used by the generated injection bases to hand themselves to their component. */
public final class UncheckedCasts {

    private UncheckedCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
