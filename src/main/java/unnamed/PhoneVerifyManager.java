/*
 * A code is read from the private preferences file sp_phone_verify, and the device counts as
 * verified whenever a non-empty code is stored there. reset deletes the key, so the next check
 * reports unverified.
 */
package unnamed;

import android.content.Context;

/**
 * The phone verification the trade log-in may ask for first: whether this device's phone number has been
 * verified in this session, and the code it was verified with (sent along with the log-in).
 */
public class PhoneVerifyManager {
    private static final String SP_NAME = "sp_phone_verify";
    private static final String KEY_CODE = "verify_code";

    private final Context context;

    public PhoneVerifyManager(Context context) {
        this.context = context;
    }

    public String getVerifyCode() {
        // Gives the empty default, not null, when no code is stored, so isVerified can test the
        // length directly.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CODE, "");
    }

    public boolean isVerified() {
        return getVerifyCode().length() > 0;
    }

    public void reset() {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_CODE).apply();
    }
}
