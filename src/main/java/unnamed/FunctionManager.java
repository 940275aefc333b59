/*
 * Loads one properties file from the app's assets once, on first use, and answers lookups against
 * it for the rest of the process. getInstance builds the single instance lazily from
 * ContextHolder's context. Every integer getter funnels into getValue(key, default), and the
 * boolean getters read section.key entries from the same Properties. A missing context or file
 * leaves the table empty, so every lookup then returns its default.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's function switches, from assets/function/functions.properties: "key=value" integer
 * switches (10000 is "on", e.g. is_check_signature) and "section.key=true|false" flags.
 */
public final class FunctionManager {
    public static final String FILE = "function/functions.properties";
    /**
     * volatile so that a thread which sees the instance also sees its loaded values, which the
     * double-checked lock in getInstance relies on.
     */
    private static volatile FunctionManager instance;
    private final Properties values = new Properties();

    private FunctionManager(Context context) {
        // Without a context nothing is read, and all lookups give their defaults.
        if (context == null) {
            return;
        }
        // The stream is read as UTF-8 and closed by try-with-resources; any failure to open or
        // read it is only logged.
        try (InputStream in = context.getAssets().open(FILE)) {
            values.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Logger.debug("FunctionManager", "no " + FILE);
        }
    }

    public static FunctionManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // loading the file.
            synchronized (FunctionManager.class) {
                if (instance == null) {
                    instance = new FunctionManager(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public int getValue(String key, int defaultValue) {
        String value = values.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 10000 " gives 10000, while "on" or a number
            // beyond int range gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The integer switch key, or 0. */
    public int getValue(String key) {
        return getValue(key, 0);
    }

    /** The integer switch key, or defaultValue (the name the pages call it by). */
    public int getConfig(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    /** The integer switch key, or defaultValue (the name the settings page calls it by). */
    public int getIntValue(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    /** The integer switch key, or defaultValue (the name the trade pages call it by). */
    public int getFunctionValue(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    /** The integer switch key, or defaultValue (the names the loan pages call it by). */
    public int getInt(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public int getConfigInt(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public int getIntConfig(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    /** onState when the switch key is on (10000), else offState. */
    public int getConfigState(String key, int onState, int offState) {
        // A missing or unreadable key counts as 0 and so gives offState; only exactly 10000 gives
        // onState.
        return getValue(key, 0) == 10000 ? onState : offState;
    }

    public static boolean getBoolean(String section, String key, boolean defaultValue) {
        // getBoolean("trade", "x", d) reads the entry trade.x. An absent entry gives d, and any
        // value other than true in any letter case, such as yes, gives false.
        String value = getInstance().values.getProperty(section + "." + key);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
    }

    public static boolean getConfigBoolean(String section, String key, boolean defaultValue) {
        return getBoolean(section, key, defaultValue);
    }
}
