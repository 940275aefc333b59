/*
 * report accepts an ad id, a type, an action and an immediacy flag, and does nothing with them.
 */
package unnamed;

/** Stand-in: the ad service's statistics (shows and clicks of an ad) are not rebuilt; a report goes nowhere. */
public final class AdStatistics {
    private AdStatistics() {
    }

    public static void report(String adId, int type, int action, boolean immediately) {
    }
}
