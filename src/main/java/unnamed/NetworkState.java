/*
 * The shared instance carries no snapshot (null name, type -1) and answers live questions, while
 * NetworkUtil.getNetworkState builds snapshots through the package-private constructor.
 * isAvailable and isConnected never read the stored fields: they ask the ConnectivityManager on
 * every call, so even a snapshot reports the network as it is now.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkState {
    private static final NetworkState INSTANCE = new NetworkState();

    private final String networkName;
    private final int networkType;

    private NetworkState() {
        this(null, -1);
    }

    /** A snapshot of the network (NetworkUtil.getNetworkState). */
    NetworkState(String networkName, int networkType) {
        this.networkName = networkName;
        this.networkType = networkType;
    }

    public String getNetworkName() {
        return networkName;
    }

    /** NetworkUtil's type of the snapshot; -1 for the shared instance. */
    public int getNetworkType() {
        return networkType;
    }

    public static NetworkState getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is still connecting counts as unavailable; only a connected one passes.
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return isAvailable();
    }

    /** The settings rows the settings page hands here: the app's own system settings page (its permissions). */
    public void openPrivacySettings(Context context, boolean newTask) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        // A Context that is not an Activity may only start an activity in a new task, which is why
        // the flag can be added.
        if (newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app handles the intent, nothing happens; without this check startActivity would
        // throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Empties the app's cache folder and says so. */
    public void clearCache(Context context) {
        java.io.File[] files = context.getCacheDir().listFiles();
        boolean cleared = true;
        // A folder that can't be listed gives null and is treated as empty, so nothing is deleted
        // and the message is still shown.
        for (java.io.File file : files != null ? files : new java.io.File[0]) {
            cleared &= deleteRecursively(file);
        }
        if (cleared) {
            ToastUtil.makeText(context, "缓存已清除", 2000).show();
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. A child that
     * is left behind makes its parent's delete return false, and clearCache sees that result.
     */
    private static boolean deleteRecursively(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** The log-in duration row: the quit-trade time-out is chosen in the settings' own dialog; nothing more here. */
    public void openLoginDuration(Context context) {
        Logger.d("NetworkState", "login duration: set by the settings page's dialog");
    }

    /** The export row: this build keeps no user data to export. */
    public void exportUserData(Context context) {
        Logger.d("NetworkState", "export: no user data in this build");
    }
}
