/*
 * Holds one process-wide flag: init sets it and isReady reads it, and it stays false until the
 * first init. The field is volatile, so a set on one thread is visible to readers on other
 * threads.
 */
package unnamed;

import android.content.Context;

/**
 * Readies the codec of compressed replies before the connections start. Compressed bodies are
 * zlib here (CompressUtil), which the platform has: nothing native to load, only the state kept.
 */
public final class SnappyLoader {
    private static volatile boolean ready;

    private SnappyLoader() {
    }

    public static void init(Context context) {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
