/*
 * Blocks the subscribing thread on Future.get, bounded by timeout only when unit is non-null, and
 * emits the single result through a DeferredScalarSubscription.
 */
package unnamed;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Emits the value of the given {@link Future}, waiting at most {@code timeout} when a unit is set.
 *
 * @param <T> the element type of the Future
 */

 public final class FutureFlowable<T> extends rn4<T> {
     public final Future<? extends T> future;
     public final long timeout;
     public final TimeUnit unit;

     public FutureFlowable(Future<? extends T> future, long timeout, TimeUnit unit) {
         this.future = future;
         this.timeout = timeout;
         this.unit = unit;
     }

     @Override
     public void i6(l06<? super T> s) {
        DeferredScalarSubscription<T> deferredScalarSubscription = new DeferredScalarSubscription<T>(s);
        // The subscription is handed over before blocking, so the subscriber can cancel while
        // waiting.
        s.onSubscribe(deferredScalarSubscription);
        T v;
         try {
            if (unit != null) {
                v = future.get(timeout, unit);
            } else {
                v = future.get();
            }
         } catch (Throwable ex) {
             np4.b(ex);
             // A timeout, an interruption or the future's own failure becomes onError, unless the
             // subscription was cancelled in the meantime.
             if (!deferredScalarSubscription.isCancelled()) {
                 s.onError(ex);
             }
             return;
         }

        // Null is not a valid item, so it is reported as an error instead of completing.
        if (v == null) {
            s.onError(new NullPointerException("The future returned null"));
        } else {
            deferredScalarSubscription.complete(v);
        }
     }
 }
