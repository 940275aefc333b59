/*
 * Runs a Runnable once per subscription and signals onComplete or onError to the bo4 observer;
 * call also runs it and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCompletable<T> extends yn4<T> implements Callable<T> {
    public final Runnable runnable;

    public RunnableCompletable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public T call() throws Exception {
        runnable.run();
        return null;
    }

    @Override
    public void q1(bo4<? super T> observer) {
        kp4 bd = lp4.b();
        observer.onSubscribe(bd);

        // The Runnable is skipped if bd is already disposed after onSubscribe; afterward, signals
        // reach the observer only while bd is not disposed, and an error after disposal goes to
        // h35.Y.
        if (!bd.isDisposed()) {
            try {
                runnable.run();
            } catch (Throwable ex) {
                np4.b(ex);
                if (!bd.isDisposed()) {
                    observer.onError(ex);
                } else {
                    h35.Y(ex);
                }
                return;
            }

            if (!bd.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
