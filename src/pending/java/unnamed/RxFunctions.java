/*
 * Three shared, stateless function constants for reactive streams. The private constructor throws,
 * so no instance can exist.
 */
package unnamed;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import java.util.concurrent.CancellationException;

/**
 * Utility class for RX functions.
 */
public final class RxFunctions {

    public static final Function<Throwable, Boolean> LIFECYCLE_ERROR_FILTER = new Function<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            // Returns true only for an OutsideLifecycleException. Any other throwable is passed to
            // np4.a and then rejected with false.
            if (throwable instanceof OutsideLifecycleException) {
                return true;
            } else {
                np4.a(throwable);
                return false;
            }
        }
    };

    public static final Predicate<Boolean> TRUE_PREDICATE = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean aBoolean) throws Exception {
            // Returns the value itself; a null Boolean fails on unboxing with a
            // NullPointerException.
            return aBoolean;
        }
    };

    /**
     * A function which always returns an error signal carrying a {@link CancellationException}.
     */
    public static final Function<Object, in4> CANCELLATION_MAPPER = new Function<Object, in4>() {
        @Override
        public in4 apply(Object ignored) throws Exception {
            return in4.P(new CancellationException());
        }
    };

    private RxFunctions() {
        // Throwing here also stops creation through reflection, which can bypass private access.
        throw new AssertionError("No instances!");
    }
}
