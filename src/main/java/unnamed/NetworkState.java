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
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return isAvailable();
    }
}
