package unnamed;

import android.content.Context;

/**
 * The main activity's platform set-up: the trading-server client gets the app context, whose
 * assets hold the server list (address.xml), and starts following network changes.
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
