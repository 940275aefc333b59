package unnamed;

/**
 * 表示一个操作接受一个双值输入参数并且不返回结果，可能抛出异常。
 * 这是一个Functional接口，其中函数方法是{@link #accept(double)}。
 *
 */
@FunctionalInterface
public interface ThrowingDoubleConsumer<E extends Throwable> {

    /**
     * 在给定的参数上执行操作
     */
    void accept(double i) throws E;
}
