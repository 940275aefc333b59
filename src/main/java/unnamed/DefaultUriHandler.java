/*
 * Catch-all handler that accepts every request and always reports -1 for it.
 */
package unnamed;

/**
 * Last handler: a URI nobody accepts is an error (-1).
 */
public class DefaultUriHandler extends UriHandler {
    @Override
    public boolean canHandle(UriRequest request) {
        return true;
    }

    @Override
    protected int handleInternal(UriRequest request) {
        return -1;
    }
}
