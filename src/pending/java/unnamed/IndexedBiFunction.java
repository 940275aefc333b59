/*
 * Three-argument function whose first argument is an index; Factory adapts a TwoArgFunction to it.
 */
package unnamed;

/**
 * 此类用于能提供来源元素索引的{@link TwoArgFunction}。
 *
 */
@FunctionalInterface

public interface IndexedBiFunction<T, U, R> {

    /**
     * 对给定的参数应用此函数。
     */

    R applyWithIndex(int index, T first, U second) ;

    public static class Factory {

        /**
         * The private constructor leaves Factory usable only through its static method.
         */
        private Factory() {
        }

        public static <T, U, R> IndexedBiFunction<T, U, R> fromBiFunction(
                final TwoArgFunction<? super T, ? super U, ? extends R> function) {
            // The null check happens once, when the adapter is built, not on each call.
            NullChecks.requireNonNull(function);
            return new IndexedBiFunction<T, U, R>() {
                @Override
                public R applyWithIndex(int index, T first, U second) {
                    // The index is ignored, and first and second pass straight to the wrapped
                    // function.
                    return function.apply(first, second);
                }
            };
        }
    }
}
