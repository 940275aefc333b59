/*
 * Factory interface whose build produces an RxJava Observable of T.
 */
package unnamed;

import io.reactivex.Observable;

public interface SourceBuilder<T> {
    Observable<T> build();
}
