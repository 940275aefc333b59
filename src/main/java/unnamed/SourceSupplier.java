/*
 * Interface that yields an RxJava SingleSource of T on demand.
 */
package unnamed;

import io.reactivex.SingleSource;

public interface SourceSupplier<T> {
    SingleSource<T> source();
}
