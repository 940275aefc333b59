/*
 * Loads the stored device id from private preferences, or on first run makes a random UUID and
 * stores it, so every later start reuses it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Gives this install the device id its analytics records carry (kept in the "ums" preferences). */
public final class SdkInitializer {
    private static String deviceId = "";

    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ums", Context.MODE_PRIVATE);
        deviceId = sp.getString("deviceid", null);
        // apply() saves in the background, but the field already holds the new id for getDeviceId.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("deviceid", deviceId).apply();
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
