/*
 * Answers two font-size questions: whether scaling is allowed, taken from AppFlags, and whether
 * the saved size is still at or below zero.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * The user's font size: it can be changed while the news part is in the build (AppFlags), and is
 * standard while the size Hexin keeps at "_sp_font_size"/"news_font_size" is 0 (set at first start).
 */
public final class FontSizeSetting {
    private FontSizeSetting() {
    }

    public static boolean isScaleEnabled() {
        return AppFlags.isEnabled();
    }

    public static boolean isStandardSize() {
        // Any stored size of 0 or less counts as standard, and so does the default of 0 passed
        // here.
        return PreferenceHelper.readInt(HexinApplication.getInstance(), "_sp_font_size", "news_font_size", 0) <= 0;
    }
}
