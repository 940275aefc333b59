/*
 * Stand-in for the carrier's one-click sign-in SDK (a sign-in service, not rebuilt). It answers as a phone
 * with no operator number: no SIM operator, so the number pre-request and the log-in fail and no auth page
 * is shown.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** networkType 0 (none), operatorType "0" (no operator). */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("networkType", 0);
            result.put("operatorType", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        // The SDK answers after its network request; this stub, here and in loginAuth, calls the
        // listener at once on the calling thread, before the method returns.
        listener.onGetTokenComplete(requestCode, noNumber());
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, noNumber());
    }

    public void quitAuthActivity() {
    }

    private static JSONObject noNumber() {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 1);
            result.put("resultDesc", "no operator number");
            result.put("desc", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
