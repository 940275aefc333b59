package unnamed;

/** A task that can be stopped before it ends: RxJava's Disposable, the base of {@link Disposable}. */
public interface BaseCloseable extends io.reactivex.disposables.Disposable {
}
