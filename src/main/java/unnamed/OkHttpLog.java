/*
 * Static logging facade that forwards info, debug, warn and error messages to one shared Logger3
 * logger created under the "Ok_http" tag.
 */
package unnamed;

import androidx.annotation.NonNull;

public class OkHttpLog {

    private static String TAG = "Ok_http";
    private static Logger3.Logger LOGGER = Logger3.getLogger("Ok_http");

    public static void info(@NonNull String msg) {
        LOGGER.info(msg);
    }

    public static void infoFormat(@NonNull String msg, Object... args) {
        LOGGER.info(msg, args);
    }

    public static void debug(String msg) {
        LOGGER.debug(msg);
    }

    public static void warn(String msg) {
        LOGGER.warn(msg);
    }

    /**
     * A null throwable is ignored; otherwise it is logged as an error with its own message as the
     * text, which may itself be null.
     */
    public static void logThrowable(Throwable throwable) {
        if (throwable != null) {
            LOGGER.error(throwable, throwable.getMessage());
        }
    }

    public static void logDebug(String msg) {
        LOGGER.debug(msg);
    }

    public static void errorMessage(String message) {
        LOGGER.error(message);
    }

}
