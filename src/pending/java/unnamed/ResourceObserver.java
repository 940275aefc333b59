/*
 * Observer base that holds one upstream disposable plus extra resources added with addResource,
 * and disposes them together. onStart runs only when AtomicSetter.setOnce accepts the
 * subscription.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements Observer2<T>, ResourceDisposable {
    // 保证状态可见性，且保证数据是线程安全的
    private final AtomicReference<ResourceDisposable> upstream = new AtomicReference<ResourceDisposable>();
    //  复合容器
    private final DisposableList resources = new DisposableList();

    public final void addResource(@NotNullArg ResourceDisposable resource) {
        NullChecks.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void dispose() {
        // RxJava's DisposableHelper.dispose returns true only for the call that actually disposes
        // upstream, so resources are disposed once and later calls do nothing.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(ResourceDisposable d) {
        if (AtomicSetter.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    public void onStart() {

    }
}
