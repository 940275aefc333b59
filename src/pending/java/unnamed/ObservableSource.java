package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * 被观察者响应逻辑哦
 *
 * @param <T> 传入的数据类型
 */
public interface ObservableSource<T> {

    /**
     * 订阅并通知
     *
     * @param observer 观察者
     */
    void subscribe(@NonNull Observer2<? super T> observer);

}
