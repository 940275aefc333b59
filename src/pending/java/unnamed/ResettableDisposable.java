/*
 * Base observer that keeps its upstream Disposable in an AtomicReference alongside extra resources
 * added through addResource. dispose releases those resources only when that call actually
 * disposed the upstream, so repeated dispose calls release them once.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 持有上游订阅及附加资源的观察者基类，dispose 时一并释放附加资源。
 */
public abstract class ResettableDisposable implements ln4, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final jq4 resources = new jq4();

    public final void addResource(@NonNull Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.b(resource);
    }

    @Override
    public final void dispose() {
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // setOnce accepts only the first subscription, so onStart runs at most once.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart(); // 如果需要，则提供初始化功能
        }
    }

    public void onStart() {

    }
}
