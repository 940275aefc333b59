package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface ResultEmitter<T> {

    void onSuccess(@NonNull2 T t);

    void onError(@NonNull2 Throwable t);

    void setCancellable(@RxNullable Cancellable c);

    void setDisposable(@RxNullable Disposable d);

    boolean tryOnError(@NonNull2 Throwable t);

    boolean isDisposed();

    void onComplete();
}
