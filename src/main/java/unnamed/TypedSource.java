/*
 * Marks a stage that consumes items of T and publishes items of R.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public interface TypedSource<T, R> extends Subscriber<T>, Publisher<R> {

}
