/*
 * Gives the app its own name for the RxJava Disposable contract and adds nothing to it.
 */
package unnamed;

public interface Disposable extends io.reactivex.disposables.Disposable {
}
