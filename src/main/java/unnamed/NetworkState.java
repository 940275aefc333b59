package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkState {
    private static final NetworkState INSTANCE = new NetworkState();

    private NetworkState() {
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
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return isAvailable();
    }
}
