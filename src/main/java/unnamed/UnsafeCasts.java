package unnamed;

/** Unchecked cast used by the generated injection bases to hand themselves to their injector. */
public final class UnsafeCasts {

    private UnsafeCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object obj) {
        return (T) obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
