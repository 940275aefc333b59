/*
 * Adds nothing to UriRequest; its constructor passes the context and URI straight to the parent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The request a router error is reported for.
 */
public class RouteRequest extends UriRequest {
    public RouteRequest(Context context, Uri uri) {
        super(context, uri);
    }
}
