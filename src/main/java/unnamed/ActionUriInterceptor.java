/*
 * A UriInterceptor that stops any request whose action parameter is back, sends a back key to the
 * UI manager instead, and lets every other request continue down the chain.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A request with action=back goes back one page instead of opening one.
 */
public class ActionUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        // A missing action defaults to null, and putting the constant first keeps that from
        // throwing; case matters, so Back continues.
        if ("back".equals(request.getString("action", null))) {
            UiManager manager = com.evtanix.middleware.MiddlewareProxy.getUiManager();
            if (manager != null) {
                manager.onKeyDown(android.view.KeyEvent.KEYCODE_BACK);
            }
            // Interrupted with code 0 even when there is no UI manager, so a back request never
            // opens a page.
            callback.onInterrupt(0);
        } else {
            callback.onContinue();
        }
    }
}
