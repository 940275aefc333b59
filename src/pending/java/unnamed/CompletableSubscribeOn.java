/*
 * Wraps a CompletableOnSubscribe so that each subscriber is reached through a SubscribeOnObserver,
 * which relays completion and errors downstream until it is disposed. subscribeActual calls the
 * source directly on the subscribing thread. The scheduler is used only in dispose, where the
 * observer cancels itself as a task. Disposal sets a volatile flag, then disposes the upstream and
 * replaces it with the DISPOSED marker.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CompletableSubscribeOn extends CompletableSource {

    public final CompletableOnSubscribe source;

    public final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableOnSubscribe source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new SubscribeOnObserver(observer, scheduler));
    }

    public static final class SubscribeOnObserver implements CompletableObserver, ResourceDisposable, Runnable {

        public final CompletableObserver downstream;

        public final Scheduler scheduler;

        public ResourceDisposable upstream;

        public volatile boolean disposed;

        public SubscribeOnObserver(CompletableObserver actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            disposed = true;
            // cancelTask is passed this observer, which is itself the Runnable.
            scheduler.cancelTask(this);
            // Disposes upstream synchronously; onSubscribe must have stored upstream first,
            // because run dereferences it.
            run();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onError(Throwable e) {
            // Errors that arrive after disposal are routed to RxJavaPlugins.onError, while a late
            // completion is simply dropped.
            if (disposed) {
                RxJavaPlugins.onError(e);
                return;
            }
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (disposed) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            // validate accepts d only while upstream is unset; downstream then receives this
            // observer as its disposable, so a downstream disposal goes through dispose above.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            upstream.dispose();
            // Leaves the slot holding the DISPOSED sentinel once the stored disposable has been
            // disposed.
            upstream = DisposableHelper.DISPOSED;
        }
    }

}
