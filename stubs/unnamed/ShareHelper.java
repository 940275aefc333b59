/*
 * Stand-in for the share SDK (outside code, not at hand). Hexin hands it the results of the
 * install (request 3) and share-image (request 9) activities; without the SDK they are logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void onInstallResult(Intent data, Activity activity) {
        Logger.info("ShareHelper", "install result");
    }

    public void onInstallCanceled() {
        Logger.info("ShareHelper", "install canceled");
    }

    public void onShareImageResult(Intent data, Activity activity) {
        Logger.info("ShareHelper", "share image result");
    }

    public void onShareImageCanceled() {
        Logger.info("ShareHelper", "share image canceled");
    }

    /** Sets the callback of a request sent to another app. */
    public static void bindCallback(ShareRequest request, ShareCallback<?> callback) {
        request.callback(callback);
    }
}
