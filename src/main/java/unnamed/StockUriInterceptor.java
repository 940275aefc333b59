/*
 * Copies the code parameter into stockcode when only code is given, then always lets the request
 * continue, whether or not anything was copied.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Takes the stock of a request given as "code" into the names the page handler reads.
 */
public class StockUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        String code = request.getString("code", null);
        // An existing stockcode is never overwritten, and a missing code changes nothing.
        if (code != null && request.getString("stockcode", null) == null) {
            request.putString("stockcode", code);
        }
        callback.onContinue();
    }
}
