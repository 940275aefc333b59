package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * 带异常的消费者
 * 可抛出异常的消费者
 */
public interface ThrowingConsumer<T> {
    /**
     * 接收数据发射器
     * Like a consumer, but may throw a checked exception.
     *
     * @param t 数据发射器
     * @throws Exception 异常
     */
    void accept(@NonNull T t) throws Exception;
}
