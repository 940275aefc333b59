/*
 * Keeps only the first value, disposes upstream, and releases waiters. An error is recorded only
 * if no value arrived.
 */
package unnamed;

public final class BlockingFirstObserver<T> extends BaseBlockingObserver<T> {
  @Override public void onNext(T t) {
    if (value == null) {
      value = t;
      upstream.dispose();
      countDown();
    }
  }

  @Override public void onError(Throwable t) {
    if (value == null) {
      error = t;
    }
    countDown();
  }
}
