/*
 * Declares URL matching, a URL permission check, and interception that returns a
 * WebResourceResponse for a URL.
 */
package unnamed;

import android.webkit.WebResourceResponse;

public interface ResourceInterceptor {
    boolean matchesUrl(String url);

    boolean isAllowedUrl(String url);

    WebResourceResponse interceptRequest(String url);
}
