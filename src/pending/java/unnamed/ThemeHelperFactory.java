/*
 * Picks a theme helper by platform version: ModernThemeHelper from SDK 19 and up,
 * LegacyThemeHelper below. Both methods pass the activity and two theme arguments.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class ThemeHelperFactory {
    /**
     * Passes null as the second argument and the default theme id as the third.
     */
    public static ThemeHelper createDefault (@NonNull Activity target, @StyleRes int defaultThemeId) {
        if (Build.VERSION.SDK_INT >= 19) {
            return new ModernThemeHelper(target, null, defaultThemeId);
        }
        return new LegacyThemeHelper(target, null, defaultThemeId);
    }


    /**
     * Passes the default theme id second and the fix theme id third.
     */
    public static ThemeHelper createWithStyles (@NonNull Activity target, @StyleRes int defaultThemeId, @StyleRes int fixThemeId) {
        if (Build.VERSION.SDK_INT >= 19) {
            return new ModernThemeHelper(target, defaultThemeId, fixThemeId);
        }
        return new LegacyThemeHelper(target, defaultThemeId, fixThemeId);
    }


}
