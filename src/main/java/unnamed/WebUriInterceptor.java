/*
 * pageId and url are read from the query first and then from the extras. A pageId that does not
 * parse counts as -1, and the request passes on.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A request for the browser frame (2804) without a url stops with -105.
 */
public class WebUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        if (request.getInt("pageId", -1) == 2804 && request.getString("url", null) == null) {
            callback.onInterrupt(-105);
        } else {
            callback.onContinue();
        }
    }
}
