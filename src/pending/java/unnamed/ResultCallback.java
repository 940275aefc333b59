package unnamed;

/**
 * Result callback reporting an error code with an optional nested callback.
 */
public interface ResultCallback {

    interface DetailCallback {
        void onResult(int errorCode, @gp4 po4.c response);
    }

    void onResult(int errorCode, @gp4 DetailCallback callback);
}
