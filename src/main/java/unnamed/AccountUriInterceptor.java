/*
 * Route interceptor that stops requests needing a trade account until one is logged in, and lets
 * all other requests continue.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A request marked needAccount=true stops with -103 while no trade account is logged in.
 */
public class AccountUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        // Only the exact text "true" counts, and a missing parameter defaults to "false".
        boolean needAccount = "true".equals(request.getString("needAccount", "false"));
        if (needAccount && AccountManager.getInstance().getCurrentAccount() == null) {
            callback.onInterrupt(-103);
        } else {
            callback.onContinue();
        }
    }
}
