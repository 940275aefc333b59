/*
 * Stops a request with -104 only when it names a positive frame id and a loaded frame table lacks
 * that frame; a request with no id, or one made before the table exists, continues.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.lib.uiframework.HXUIManager;

/**
 * A page request for a frame missing from the frame table stops with -104.
 */
public class PageUriInterceptor implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        int frameId = request.getInt("pageId", request.getInt("frameId", -1));
        EqMenuRoot root = HXUIManager.getResourceManager();
        if (frameId > 0 && root != null && !root.hasFrame(frameId)) {
            callback.onInterrupt(-104);
        } else {
            callback.onContinue();
        }
    }
}
