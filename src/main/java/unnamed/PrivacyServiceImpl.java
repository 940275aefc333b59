/*
 * The id comes from a private preferences file. The first call makes it from a random UUID and
 * stores it, and later calls return the stored value, so it stays the same until the app's data is
 * removed. Without an application Context, getAndroidId gives an empty text and no package is
 * allowed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;

import java.util.UUID;

/**
 * The app's side of the privacy layer (PrivacyProxy.init): the id the app uses in place of the
 * device's ANDROID_ID (made once per installation and kept), and which packages may be looked up
 * (only this app's).
 */
public class PrivacyServiceImpl implements ExternalPrivacy {
    private static final String FILE = "privacy_external";
    private static final String KEY_ID = "install_id";

    @Override
    public String getAndroidId() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            // A UUID without its dashes is 32 hex digits; the first 16 are kept.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    @Override
    public boolean allowPackageName(String packageName) {
        Context context = ContextHolder.getContext();
        return context != null && context.getPackageName().equals(packageName);
    }
}
