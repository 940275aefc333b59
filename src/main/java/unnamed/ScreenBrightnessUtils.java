/*
 * Reads and writes screen brightness on a 0–255 scale in two places: the system-wide setting,
 * through the app's content resolver, and one window's layout attributes. Window brightness falls
 * back to the system value when the window sets no override. A failed setting lookup is logged and
 * mapped to 0 or false.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.evtanix.lib.utils.Utils;

public final class ScreenBrightnessUtils {
    private ScreenBrightnessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getScreenBrightness() {
        int defVal = 0;
        try {
            return Settings.System.getInt(Utils.getApp().getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return defVal;
        }
    }

    public static int getWindowBrightness(Window window) {
        float brightness = window.getAttributes().screenBrightness;
        // A negative screenBrightness means the window has no override, so the system value is
        // used; otherwise 0.5 becomes (int)(0.5 * 255) = 127.
        return brightness < 0.0f ? getScreenBrightness() : (int) (brightness * 255.0f);
    }

    public static boolean isAutoBrightnessEnabled() {
        boolean enabled = false;
        try {
            // Only mode value 1 counts as automatic; 0 or any other value yields false.
            if (Settings.System.getInt(Utils.getApp().getContentResolver(), "screen_brightness_mode") == 1) {
                enabled = true;
            }
            return enabled;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setAutoBrightnessMode(boolean enabled) {
        return Settings.System.putInt(Utils.getApp().getContentResolver(), "screen_brightness_mode", enabled ? 1 : 0);
    }

    public static boolean setScreenBrightness(@IntRange(from = 0, to = 255) int brightness) {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        boolean result = Settings.System.putInt(resolver, "screen_brightness", brightness);
        // Observers of the brightness setting's URI are notified after the write, even when putInt
        // reports failure.
        resolver.notifyChange(Settings.System.getUriFor("screen_brightness"), null);
        return result;
    }

    public static void setWindowBrightness(@NonNull Window window, @IntRange(from = 0, to = 255) int brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Windows store brightness as a 0–1 fraction, so 255 maps to 1.0 and 128 to about 0.502.
        params.screenBrightness = ((float) brightness) / 255.0f;
        window.setAttributes(params);
    }
}
