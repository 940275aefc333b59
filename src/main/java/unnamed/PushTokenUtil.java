/*
 * Reads "push_token" from the private "sp_push" preferences on every call; the empty default
 * stands for no token.
 */
package unnamed;

import android.content.Context;

/** The push token this device registered with, as stored by the push SDK; empty when none yet. */
public final class PushTokenUtil {
    private PushTokenUtil() {
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("sp_push", Context.MODE_PRIVATE).getString("push_token", "");
    }
}
