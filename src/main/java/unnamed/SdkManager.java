/*
 * Keeps one shared name-to-SDK map behind a single lock. register adds to it, openSdk looks up by
 * name, and notifyLogin walks every entry. The map is read under the lock, and the SDKs are called
 * only after the lock is released.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The outside SDKs the app opens by name (account opening, trouble shooting...): each registers
 * itself here; opening a name nobody registered does nothing. Registered SDKs are told of each
 * log-in.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    /** An SDK the app can open. */
    public interface Sdk {
        void open(Bundle bundle);

        /** loginType: 2 is a trade log-in. */
        void onLogin(Context context, int loginType);
    }

    private final Map<String, Sdk> sdks = new HashMap<>();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, Sdk sdk) {
        // A second register under the same name replaces the first.
        sdks.put(name, sdk);
    }

    /** Opens the SDK registered as name; false when there is none. */
    public boolean openSdk(String name, Bundle bundle) {
        Sdk sdk;
        synchronized (this) {
            sdk = sdks.get(name);
        }
        if (sdk == null) {
            Logger.debug("SdkManager", "no sdk " + name);
            return false;
        }
        sdk.open(bundle);
        return true;
    }

    public void notifyLogin(Context context, int loginType) {
        Sdk[] registered;
        synchronized (this) {
            // The copy lets an SDK register another while it is being told, without disturbing the
            // loop; the order follows the HashMap and is not fixed.
            registered = sdks.values().toArray(new Sdk[0]);
        }
        for (Sdk sdk : registered) {
            sdk.onLogin(context, loginType);
        }
    }
}
