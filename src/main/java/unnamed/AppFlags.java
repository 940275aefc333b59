/*
 * A process-wide volatile switch, on by default, that any thread may change; reads see the latest
 * write.
 */
package unnamed;

/**
 * Whether the news part is in this build (its font size is then set at first start).
 */
public final class AppFlags {
    private static volatile boolean enabled = true;

    private AppFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
