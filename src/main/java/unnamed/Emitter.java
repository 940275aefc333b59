/*
 * Callback run on subscription that delivers its value through the supplied RxJava SingleEmitter.
 */
package unnamed;

import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;

/**
 * 订阅时被调用的回调接口，通过传入的发射器发送数据。
 *
 * @param <T> 数据的类型
 */
public interface Emitter<T> {

    void subscribe(@NonNull SingleEmitter<T> emitter) throws Exception;
}
