package unnamed;

import java.util.Comparator;

/**
 * Binary operators that choose between two values using a Comparator.
 */
@FunctionalInterface
public interface ComparatorBinaryOperator<T> extends f3<T, T, T> {

    class Factory {
        private Factory() {
        }

        /**
         * Returns an operator which returns the greater of two elements according to the specified {@code Comparator}.
         *
         * @param <T>        the type of the input arguments of the comparator
         * @param comparator a {@code Comparator} for comparing the two values
         * @return an operator which returns the greater of two elements
         */
        public static <T> ComparatorBinaryOperator<T> maxOf(final Comparator<? super T> comparator) {
            // Checks the comparator up front so a null one is rejected here rather than when apply
            // is called.
            x2.g(comparator);
            return new ComparatorBinaryOperator<T>() {
                @Override
                public T apply(T a, T b) {
                    // On a tie (compare returns 0), the first argument a is returned.
                    return comparator.compare(a, b) < 0 ? b : a;
                }
            };
        }

        /**
         * Returns an operator which returns the lesser of two elements according to the specified {@code Comparator}.
         *
         * @param <T>        the type of the input arguments of the comparator
         * @param comparator a {@code Comparator} for comparing the two values
         * @return an operator which returns the lesser of two elements
         */
        public static <T> ComparatorBinaryOperator<T> minOf(final Comparator<? super T> comparator) {
            x2.g(comparator);
            return new ComparatorBinaryOperator<T>() {
                @Override
                public T apply(T a, T b) {
                    // On a tie, a is returned, as in maxOf.
                    return comparator.compare(a, b) > 0 ? b : a;
                }
            };
        }
    }
}
