/*
 * A single shared completable that, for every observer, passes the empty disposable to onSubscribe
 * and then calls onComplete at once.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Completes immediately when subscribed to.
 */
public final class EmptyScheduler extends BaseCompletable {
    public static final BaseCompletable INSTANCE = new EmptyScheduler();

    private EmptyScheduler() {
    }

    @Override
    public void schedule(CompletionObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
