/*
 * One instance is created lazily under the class lock, and the Context argument is not kept. It
 * holds at most one listener: register replaces any earlier one, unregister clears whichever one
 * is held, and apply has an empty body.
 */
package unnamed;

import android.content.Context;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/**
 * The protection price of a STAR market order at the market price: the trade page shown registers
 * with it. The page takes the protection price from the reply itself (isProtectPriceMode), and its
 * listener declares no callback, so a reply applied here tells nobody.
 */
public final class ProtectPriceManager {

    /** A page that takes protection prices. */
    public interface ProtectPriceListener {
    }

    private static ProtectPriceManager instance;
    private ProtectPriceListener listener;

    private ProtectPriceManager() {
    }

    public static synchronized ProtectPriceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProtectPriceManager();
        }
        return instance;
    }

    public void register(ProtectPriceListener listener, boolean reset) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    public void apply(StuffCtrlStruct ctrl, boolean buy) {
    }
}
