/*
 * Checks one request and calls exactly one callback: onInterrupt(-1) for a null URI or a URI whose
 * text is empty, and onContinue otherwise.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A request without a URI stops with -1.
 */
public class UriCheckInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        if (request.getUri() == null || request.getUri().toString().isEmpty()) {
            callback.onInterrupt(-1);
        } else {
            callback.onContinue();
        }
    }
}
