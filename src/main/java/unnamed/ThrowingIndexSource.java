package unnamed;

/**
 * 与 {@link IndexedValue} 类似，能在计算过程中抛出受检查异常。
 *
 * @param <R>   值类型
 * @param <E>   执行 {@link #valueAt(int)} 方法可能发生的异常类型
 */
@FunctionalInterface
public interface ThrowingIndexSource<R, E extends Throwable> {

    /**
     * @see IndexedValue#valueAt(int)
     */
    R  valueAt(int index) throws E;
}
