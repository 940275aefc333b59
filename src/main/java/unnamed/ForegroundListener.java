/*
 * Callback for app-wide visibility changes: true when the app comes to the foreground, false when
 * it leaves.
 */
package unnamed;

/**
 * Told when the app as a whole goes to the background or comes back.
 */
public interface ForegroundListener {
    void onForegroundChanged(boolean isForeground);
}
