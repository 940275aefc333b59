/*
 * Maps an in4 update to a result of type R; both are annotated non-null.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ResultTransformer<R> {
  @NonNull
  R transform(@NonNull in4 update);
}
