/*
 * An interceptor answers each request through the callback: onContinue passes it on, onInterrupt
 * stops it.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A step of a handler's chain that may hold a route (for example until log-in).
 */
public interface UriInterceptor {
    void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback);
}
