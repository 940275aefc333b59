package unnamed;

/**
 * A resource that can be released once and queried afterwards.
 */
public interface ResourceDisposable {

    /**
     * Call to dispose the resource
     */
    void dispose();

    /**
     * Return true when the Disposable has been disposed
     *
     * @return boolean
     */
    boolean isDisposed();
}
