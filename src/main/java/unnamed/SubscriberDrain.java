/*
 * Declares the hooks a drain loop needs to emit items to a Subscriber, account for requests, and
 * check cancellation, completion, errors and fusion.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public interface SubscriberDrain<T, U> {
    boolean tryOnNext(Subscriber<? super U> s, T t);

    long produced(long n);

    long requested();

    boolean isCancelled();

    boolean isDone();

    boolean isEmpty();

    Throwable getError();

    int requestFusion(int mode);
}
