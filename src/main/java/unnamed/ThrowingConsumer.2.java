package unnamed;

/**
 * 可抛出异常的消费者
 */
public interface ThrowingConsumer<T> {
    /**
     * Like a consumer, but may throw a checked exception.
     */
    void accept(T t) throws Exception;
}
