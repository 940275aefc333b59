package unnamed;

/**
 * A {@code double}-consuming operation.
 *
 */
@FunctionalInterface
public interface DoubleSink {

    /**
     * Accepts a {@code double} numeric value into the sink.
     *
     * @param value the {@code double} numeric value
     */
    void accept(double value);

    /**
     * Helper class that stores utility
     * operators.
     */
    class Sinks {

        private Sinks() {
            // prevent instantiation
        }


        /**
         * Returns a new {@code DoubleSink} that will forward the
         * accepted value to the first sink and in case of
         * normal termination, the second sink.
         * @param first the first sink
         * @param second the second sink
         * @return the new {@code DoubleSink}
         */
        public static DoubleSink combine(
                final DoubleSink first, final DoubleSink second) {
            // The second sink receives the value only if the first returns normally; an exception
            // from the first stops the call before the second is reached.
            return new DoubleSink() {
                @Override public void accept(double t) {
                    first.accept(t);
                    second.accept(t);
                }
            };
        }

        /**
         * Returns a {@code DoubleSink} that passes each value to the
         * given throwing consumer and ignores any exception it throws.
         * @param errorHandler
         *            a {@link ThrowingDoubleConsumer} that may throw
         * @return the new consumer
         * @see #withErrorHandlerFallback(ThrowingDoubleConsumer, DoubleSink)
         */
        public static DoubleSink withErrorHandler(
                ThrowingDoubleConsumer<Throwable> errorHandler) {
            // A null fallback means failures are swallowed with no further action.
            return withErrorHandlerFallback(errorHandler, null);
        }

        /**
         * Returns a {@code DoubleSink} that passes each value to the
         * given throwing consumer and, if it throws, to the fallback.
         * @param errorHandler
         *            a {@link ThrowingDoubleConsumer} that may throw
         * @param fallback the operation to execute in case of
         *            exception from errorHandler, may be null
         * @return the new consumer
         * @see #withErrorHandler(ThrowingDoubleConsumer)
         */
        public static DoubleSink withErrorHandlerFallback(
                final ThrowingDoubleConsumer<Throwable> errorHandler,
                final DoubleSink fallback) {
            // Any Throwable from errorHandler, including Errors, is caught; with a null fallback
            // the value is dropped silently.
            return new DoubleSink() {
                @Override public void accept(double t) {
                    try {
                        errorHandler.accept(t);
                    } catch (Throwable throwable) {
                        // The fallback gets the same value that failed; if the fallback itself
                        // throws, that exception propagates to the caller.
                        if (fallback != null) {
                            fallback.accept(t);
                        }
                    }
                }
            };
        }

    }
}
