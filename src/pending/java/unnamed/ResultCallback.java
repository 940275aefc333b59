/*
 * onResult passes an error code and a DetailCallback, which receives a po4.c.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ResultCallback {

    interface DetailCallback {
        void onResult(int errorCode, @NonNull po4.c response);
    }

    void onResult(int errorCode, @NonNull DetailCallback callback);
}
