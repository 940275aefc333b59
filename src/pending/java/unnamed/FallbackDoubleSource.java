/*
 * Supplies a double; the factories wrap a v4 source so that any Throwable from its getAsDouble
 * yields a fixed default instead.
 */
package unnamed;

@FunctionalInterface
public interface FallbackDoubleSource {

    /**
     * Returns a value
     * @return a value
     */
    double getValue();

    final class Fallbacks {
        private Fallbacks() { }

        public static FallbackDoubleSource of(v4<Throwable> source) {
            // Uses 0 as the default, so a failing source reads as 0.0.
            return withDefault(source, 0);
        }

        public static FallbackDoubleSource withDefault(final v4<Throwable> source, final double defaultValue) {
            return new FallbackDoubleSource() {
                @Override
                public double getValue() {
                    try {
                        return source.getAsDouble();
                    } catch (Throwable ex) {
                    }
                    return defaultValue;
                }
            };
        }
    }
}
