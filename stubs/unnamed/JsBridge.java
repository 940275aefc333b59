/*
 * Stand-in for the bridge to the brokers' partner SDKs (outside code, not at hand). Hexin registers
 * its activity, and asks it to open an SDK by name ("openHCLC", "guodu_tg_sdk"); without the SDKs
 * the request is logged and nothing opens.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class JsBridge {
    private static JsBridge instance;
    private Activity activity;

    public static synchronized JsBridge getInstance() {
        if (instance == null) {
            instance = new JsBridge();
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void unregister() {
        activity = null;
    }

    public void openSdk(String name, Bundle params) {
        Logger.info("JsBridge", "no SDK for " + name + (activity == null ? " (no activity)" : ""));
    }
}
