/*
 * Static one-line forwarders, so d, log and info follow Logger's debug switch while error and e
 * always write.
 */
package unnamed;

/**
 * Log shortcuts of the UI framework, written through Logger.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    /**
     * Same as d: both go to Logger.debug, so neither writes unless Logger's debug flag is on.
     */
    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void e(Throwable e) {
        Logger.error(e);
    }
}
