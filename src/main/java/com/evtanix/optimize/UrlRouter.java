/*
 * A single shared router that compares a link's scheme with the app scheme from SchemeUri and
 * hands matching links to ServiceLocator.route.
 */
package com.evtanix.optimize;

import android.net.Uri;

import com.evtanix.plat.android.HexinApplication;

import unnamed.SchemeUri;
import unnamed.ServiceLocator;

/** Opens a link of the app's own scheme (amihexin://...) in the app; other links it leaves to the caller. */
public final class UrlRouter {
    private static final UrlRouter INSTANCE = new UrlRouter();

    private UrlRouter() {
    }

    public static UrlRouter getInstance() {
        return INSTANCE;
    }

    /** Whether the link was the app's own and is opened. */
    public boolean route(String url) {
        HexinApplication app = HexinApplication.getInstance();
        // A null link, a link without a scheme, or a link with another scheme (e.g. an https link)
        // returns false and is not routed.
        if (url == null || !SchemeUri.getAppScheme(app).equals(Uri.parse(url).getScheme())) {
            return false;
        }
        ServiceLocator.route(app, url);
        return true;
    }
}
