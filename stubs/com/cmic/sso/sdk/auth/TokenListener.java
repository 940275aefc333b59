/*
 * Stand-in for the carrier's one-click sign-in SDK (a sign-in service, not rebuilt): its reply listener.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
