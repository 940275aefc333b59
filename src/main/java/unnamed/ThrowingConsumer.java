package unnamed;

/**
 * 带异常的消费者
 */
public interface ThrowingConsumer {
    /**
     * 接收数据发射器
     *
     * @param emitter 数据发射器
     * @throws Exception 异常
     */
    void accept(@NonNull2 ValueEmitter emitter) throws Exception;
}
