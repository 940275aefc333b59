/*
 * Value supplier that never lets a failure escape.
 */
package unnamed;

/**
 * 提供不抛异常的获取方法。
 */
@FunctionalInterface
public interface SafeSupplier<T> {

    /**
     * 获取一个值。
     */
    T get();

    class SafeSuppliers {

        private SafeSuppliers() {}

        /**
         * 创建一个 SafeSupplier 提供函数实例。
         *
         * @param supplier 需要被保护的值
         */
        public static <T> SafeSupplier<T> of(final Callable2<? extends T, Throwable> supplier) {
            // Same as withDefault with a null fallback, so any failure yields null.
            return withDefault(supplier, null);
        }

        /**
         * 创建一个出错时返回默认值 defaultValue 的 SafeSupplier 提供函数实例。
         *
         * @param supplier     需要被保护的值
         * @param defaultValue 默认返回值
         */
        public static <T> SafeSupplier<T> withDefault(final Callable2<? extends T, Throwable> supplier,
                                                      final T defaultValue) {
            // Every call to get runs the wrapped supplier again; the result is not cached.
            return new SafeSupplier<T>() {
                @Override
                public T get() {
                    try {
                        return supplier.get();
                    } catch (Throwable ignore) {
                        return defaultValue;
                    }
                }
            };
        }

    }

}
