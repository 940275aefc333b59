/*
 * Pass-through interceptor that calls onContinue at once, without inspecting the request.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Last interceptor of the page chain: lets the request through.
 */
public class DefaultUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        callback.onContinue();
    }
}
