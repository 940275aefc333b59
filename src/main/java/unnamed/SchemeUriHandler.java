/*
 * Claims URIs of the app's own scheme and relaunches them as a view intent inside this app.
 */
package unnamed;

import android.content.Intent;

/**
 * The app's own scheme (amihexin://...): handed to the launcher activity, which parses it.
 */
public class SchemeUriHandler extends UriHandler {
    @Override
    public boolean canHandle(UriRequest request) {
        // The comparison is exact and case-sensitive, and a URI with no scheme fails it.
        return request.getUri() != null && request.getContext() != null
                && SchemeUri.getAppScheme(request.getContext()).equals(request.getUri().getScheme());
    }

    @Override
    protected int handleInternal(UriRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUri());
        intent.setPackage(request.getContext().getPackageName());
        // NEW_TASK lets a non-activity context start the activity; SINGLE_TOP hands the intent to
        // an instance already on top instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        request.getContext().startActivity(intent);
        return 0;
    }
}
