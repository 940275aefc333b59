/*
 * Every query goes through activeInfo, which returns null when there is no context, no
 * connectivity service or no active network, and each public method reads that null as no network.
 * The overload of isNetworkAvailable without arguments uses the application context from
 * HXUIManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network as the connection managers see it. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** Whether the app's context has a network. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(com.evtanix.lib.uiframework.HXUIManager.getAppContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** 0 no network, 1 wifi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not yet connected gives 0, the same as no network at all.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /** The network now: its type and name (the extra info, e.g. the wifi or carrier name). */
    public static NetworkState getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        String name = info != null ? (info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName()) : null;
        // The type comes from a second query made by getNetworkType, so a connecting network gives
        // its name with type 0. With no network at all, the name is null and the type is 0.
        return new NetworkState(name, getNetworkType(context));
    }
}
