/*
 * Formats messages with String.format and writes them through per-tag instances of the nested
 * Logger, which inside this file shadows the top-level Logger. All instances share the one static
 * enabled flag, so setEnabled switches every tag at once. The static shortcuts go through a single
 * instance under "Hexin".
 */
package unnamed;

import android.util.Log;

/**
 * Tagged log with printf-style arguments. {@link #tag(String)} / {@link #getLogger(String)} give a
 * {@link Logger} for one tag; the static calls log under the default tag. Verbose, debug and info
 * lines are written only while {@link #setEnabled(boolean)} is on; warnings and errors always.
 */
public final class Logger3 {

    private static final String DEFAULT_TAG = "Hexin";

    private static volatile boolean enabled = false;

    /**
     * Built once at class load and shared by the static calls, while tag makes a fresh instance on
     * each call.
     */
    private static final Logger DEFAULT = new Logger(DEFAULT_TAG);

    private Logger3() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static Logger tag(String tag) {
        // A null tag falls back to "Hexin", so tag(null) still gives a usable logger.
        return new Logger(tag == null ? DEFAULT_TAG : tag);
    }

    public static Logger getLogger(String tag) {
        return tag(tag);
    }

    public static void d(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void info(String msg, Object... args) {
        DEFAULT.info(msg, args);
    }

    public static void warn(String msg, Object... args) {
        DEFAULT.warn(msg, args);
    }

    public static void error(Throwable t, String msg, Object... args) {
        DEFAULT.error(t, msg, args);
    }

    /**
     * Calls error with no format arguments, so msg is logged exactly as given.
     */
    public static void logError(Throwable t, String msg) {
        DEFAULT.error(t, msg);
    }

    private static String text(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // With no arguments the message is returned untouched, so a lone "%" in plain text is
        // never parsed as a format.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // A bad pattern or mismatched argument throws IllegalFormatException, a
            // RuntimeException, and the raw message is logged instead: ("%d items", 3) gives "3
            // items", but ("%d", "x") gives "%d".
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    /** Log of one tag. */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void verbose(String msg, Object... args) {
            if (enabled) {
                Log.v(tag, text(msg, args));
            }
        }

        public void debug(String msg, Object... args) {
            if (enabled) {
                Log.d(tag, text(msg, args));
            }
        }

        public void info(String msg, Object... args) {
            if (enabled) {
                Log.i(tag, text(msg, args));
            }
        }

        public void warn(String msg, Object... args) {
            // Warnings and errors ignore enabled and are always written.
            Log.w(tag, text(msg, args));
        }

        public void error(String msg, Object... args) {
            Log.e(tag, text(msg, args));
        }

        public void error(Throwable t, String msg, Object... args) {
            Log.e(tag, text(msg, args), t);
        }

        public void e(Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }

        public void fatal(String msg, Object... args) {
            // Log.wtf is not gated by enabled either.
            Log.wtf(tag, text(msg, args));
        }
    }
}
