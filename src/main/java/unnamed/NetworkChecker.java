/*
 * Storage counts as ready only when its state equals MEDIA_MOUNTED, the state in which it is
 * mounted with read and write access.
 */
package unnamed;

import android.os.Environment;

/**
 * Checks before a download: the upgrade service needs mounted, writable external storage.
 */
public class NetworkChecker {

    public static boolean isStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
