/*
 * Answers the condition-order setting queries. The auto-trigger support and automatic-order
 * permission checks are fixed at false, whether the user is returning is read from a stored
 * preference, and repo prices are formatted for display.
 */
package unnamed;

import java.util.Locale;

/**
 * The condition orders' trade settings. Whether the broker offers the automatic trigger, and the account's
 * automatic-order permission (set up on frame 3795), come from pages no file holds: neither is given, so
 * orders trigger half-automatically.
 */
public final class TradeSettingUtil {

    private TradeSettingUtil() {
    }

    public static boolean isAutoTriggerSupported() {
        return false;
    }

    /** A user who chose a trigger mode before (the mode the confirm page remembers). */
    public static boolean isOldUser() {
        // Any stored value counts as a returning user; only a missing entry (null) makes a new
        // one.
        return PreferenceHelper.getString("sp_name_condition_config", "sp_name_condition_trigger_mode") != null;
    }

    public static boolean hasAutoOrderPermission() {
        return false;
    }

    /** A repo's price, its annual rate, with three decimals; empty without one. */
    public static String formatRepoPrice(Double price) {
        // Locale.ROOT keeps the decimal point a dot whatever the device locale: 2.5 gives 2.500
        // and 1.2346 gives 1.235.
        return price == null ? "" : String.format(Locale.ROOT, "%.3f", price);
    }
}
