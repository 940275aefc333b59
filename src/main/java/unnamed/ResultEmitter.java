/*
 * Callback through which a producer delivers one value, an error or completion, attaches a
 * Cancellable or Disposable, and checks isDisposed before emitting.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface ResultEmitter<T> {

    void onSuccess(@NonNull T t);

    void onError(@NonNull Throwable t);

    void setCancellable(@Nullable Cancellable c);

    void setDisposable(@Nullable Disposable d);

    boolean tryOnError(@NonNull Throwable t);

    boolean isDisposed();

    void onComplete();
}
