/*
 * Appends parameters after the given url and keeps the existing text as it is.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.UserInfo;

/** Adds the logged-in user's id (and the given extra query) to a personal-centre link. */
public final class UrlSigner {
    private UrlSigner() {
    }

    public static String sign(String url, String extra) {
        UserInfo user = MiddlewareProxy.getUserInfo();
        StringBuilder sb = new StringBuilder(url);
        // The joiner depends on whether a query exists: "a?x=1" gets "&userid=" and "a" gets
        // "?userid=". With no logged-in user the userid is left empty.
        sb.append(url.contains("?") ? '&' : '?').append("userid=").append(user != null ? user.getUserId() : "");
        if (extra != null && !extra.isEmpty()) {
            sb.append('&').append(extra);
        }
        return sb.toString();
    }
}
