/*
 * Carries one routed URI with the context that sent it and a Bundle of extras. getString looks a
 * key up in the URI's query first, then in the extras, and falls back to the default. getInt
 * parses whatever that string lookup gives.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * A URI routed through the router (ServiceLocator): the URI, the context it came from and extra
 * fields, read with query parameters first.
 */
public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public UriRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, Uri.parse(uri));
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public UriRequest putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * A URI that is not hierarchical, such as mailto:x, has no query, so only the extras are read.
     */
    public String getString(String key, String defaultValue) {
        String value = null;
        if (uri != null && uri.isHierarchical()) {
            value = uri.getQueryParameter(key);
        }
        if (value == null) {
            value = extras.getString(key);
        }
        return value != null ? value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        try {
            // The default goes through the same string path: with no value, String.valueOf(-1)
            // parses back to -1. A value of ' 42 ' trims to 42, while 'abc' throws and gives the
            // default.
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
