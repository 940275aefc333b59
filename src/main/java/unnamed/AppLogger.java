/*
 * Keeps two volatile log switches. setOn also passes the app-log switch to Logger as 1 or 0, while
 * the network switch is only stored.
 */
package unnamed;

/**
 * The user's log switches (settings): app log and network-speed log; errors are always logged.
 */
public final class AppLogger {
    private static volatile boolean on;
    private static volatile boolean netOn;

    private AppLogger() {
    }

    public static void setOn(boolean value) {
        on = value;
        Logger.setLogLocal(value ? 1 : 0);
    }

    public static void setNetOn(boolean value) {
        netOn = value;
    }

    public static boolean isOn() {
        return on;
    }

    public static boolean isNetOn() {
        return netOn;
    }

    public static void logError(String tag, String message, Exception e) {
        // Goes to Logger.error whatever the switches say, and the exception appears through its
        // toString.
        Logger.error(tag, message + ": " + e);
    }
}
