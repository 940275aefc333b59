/*
 * Keeps one shared timestamp that the home-key receiver sets and callers read. Both methods lock
 * the instance, so a reader never sees a half-written long.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Told by HomeKeyEventBroadCastReceive when the home or recent-apps key leaves the app while
 * connected; keeps when that last happened.
 */
public class HomeKeyHandler {
    private static final HomeKeyHandler INSTANCE = new HomeKeyHandler();

    private long lastHomeKeyTime = -1;

    public static HomeKeyHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void onHomeKey() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // time since the last key stays valid.
        lastHomeKeyTime = SystemClock.elapsedRealtime();
    }

    /** elapsedRealtime of the last home key, or -1 when none came. */
    public synchronized long getLastHomeKeyTime() {
        return lastHomeKeyTime;
    }
}
