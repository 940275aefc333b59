/*
 * Observable operator that drops the first skipCount items from its source and passes every later
 * item, plus completion and errors, to the downstream observer. Each subscription gets its own
 * SkipObserver, so the count restarts for each subscriber. That observer also serves as the
 * downstream's Disposable and forwards dispose and isDisposed to the upstream.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SkipOperator<T> extends AbstractObservableWithUpstream<T, T> {
   public final long skipCount;

   public SkipOperator(ObservableSource<T> source, long skipCount) {
      super(source);
      this.skipCount = skipCount;
   }
   @Override
   public void subscribeActual(Observer<? super T> observer) {
      source.subscribe(new SkipObserver<>(observer, skipCount));
   }

   public static final class SkipObserver<T> implements Observer<T>, Disposable {
      public final Observer<? super T> downstream;
      public Disposable upstream;
      public long remaining;

      public SkipObserver(Observer<? super T> downstream, long count) {
         this.downstream = downstream;
         this.remaining = count;
      }

      @Override
      public void dispose() {
         upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return upstream.isDisposed();
      }

      @Override
      public void onComplete() {
         downstream.onComplete();
      }

      @Override
      public void onError(Throwable error) {
         downstream.onError(error);
      }

      @Override
      public void onNext(T item) {
         // Counts down to zero and only then forwards, so a count of 0 passes the first item. With
         // skipCount 2 and items a, b, c, only c is delivered.
         if (remaining != 0) {
            remaining--;
         } else {
            downstream.onNext(item);
         }
      }

      @Override
      public void onSubscribe(Disposable d) {
         // DisposableHelper.validate rejects a second Disposable while upstream is already set, so
         // only the first is kept. The downstream then receives this observer as its Disposable.
         if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
         }
      }
   }
}
