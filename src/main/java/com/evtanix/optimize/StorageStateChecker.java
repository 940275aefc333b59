/*
 * Returns true only when external storage is mounted for reading and writing. Read-only, removed
 * or unmounted storage gives false.
 */
package com.evtanix.optimize;

import android.os.Environment;

/** Whether the external storage the upload's photos go to is mounted. */
public final class StorageStateChecker {
    private StorageStateChecker() {
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
