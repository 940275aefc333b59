package unnamed;

import android.content.Context;

/**
 * The main activity's platform set-up: the trading-server client (NetWorkClinet) starts its request
 * service on the app context, whose assets hold the server list (address.xml).
 */
public final class PlatformInit {

    private PlatformInit() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        NetWorkClinet.getInstance().init(context);
    }
}
