/*
 * Tracks whether the current user has passed mobile phone authentication, using a lazily created
 * singleton whose state lives in static fields. The constructor reads the query URL template from
 * string resources. updateAuthState fills the user id into that template, requests JSON and reads
 * its flag. isAuthenticated returns the last stored result, which stays false until an update
 * succeeds.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动手机认证状态
 */
public class MobileAuthState {

    private static MobileAuthState instance;
    private static boolean authenticated;
    private static String authUrl;

    private MobileAuthState() {
        authUrl = HexinApplication.getInstance().getString(R.string.get_mobile_in_athentry);
    }

    public static synchronized MobileAuthState getInstance() {
        if (instance == null) {
            instance = new MobileAuthState();
        }
        return instance;
    }

    private boolean parseFlag(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {

            JSONObject jsonObject = new JSONObject(content);
            // Empty content, malformed JSON or a missing flag all yield false; only a flag whose
            // string form is "true" counts.
            return jsonObject.has("flag") && "true".equals(jsonObject.getString("flag"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * 查询当前用户的手机认证状态
     */
    public void updateAuthState() {
        // Only the app type "13" performs the check; any other type resets the state to false.
        if (!"13".equals(AppConfig3.getInstance().type)) {
            authenticated = false;
            return;
        }
        if (TextUtils.isEmpty(authUrl)) {
            authenticated = false;
            return;
        }
        String uid = MiddlewareProxy.getUserInfo().getUserId();
        if (TextUtils.isEmpty(uid)) {
            authenticated = false;
            return;
        }
        // Every "%s" in the template is replaced with the user id.
        String url = authUrl.replace("%s", uid);
        String json = HexinUtils.requestJsonString(url);
        authenticated = parseFlag(json);

        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Fallback: even when the server answer is false, a logged-in account whose number starts
        // with "8800" is treated as authenticated.
        if (!authenticated && (runtimeDataManager != null && runtimeDataManager.isLoggedIn())) {
            String account = MiddlewareProxy.getCurrentAccount();
            if (!TextUtils.isEmpty(account) && account.startsWith("8800")) {
                authenticated = true;
            }
        }
    }
}
