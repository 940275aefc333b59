/*
 * Adapts a ThrowingIndexSource into an IndexedValue whose valueAt does not let anything the source
 * throws escape, Error included; the fallback is returned instead, and of uses null as the
 * fallback.
 */
package unnamed;

/**
 * 索引值
 *
 * @param <R>   值类型
 */
@FunctionalInterface
public interface IndexedValue<R> {

    /**
     * 获取指定索引上的值
     *
     * @param index 目标位置
     * @return  指定索引上的值
     */
    R valueAt(int index);


    class IndexedValues {

        private IndexedValues() {}


        public static <R> IndexedValue<R> of(ThrowingIndexSource<? extends R, Throwable> source) {
            return withFallback(source, null);
        }

        public static <R> IndexedValue<R> withFallback(final ThrowingIndexSource<? extends R, Throwable> source,
                                                       final R fallback) {
            return new IndexedValue<R>() {

                @Override
                public R valueAt(int index) {
                    try {
                        return source.valueAt(index);
                    } catch (Throwable x) {
                        // Example: withFallback(s, 0) returns 0 for any index at which s throws.
                        return fallback;
                    }
                }

            };
        }

    }
}
