package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/** Switches of the trade log-in page that the broker's function configuration sets (10000 = on). */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean isHideSaveAccount(Context context) {
        return MiddlewareProxy.getFunctionManager().getValue("wt_login_hide_save_account", 0) == 10000;
    }

    public static boolean isShowKeepOnline(Context context) {
        return MiddlewareProxy.getFunctionManager().getValue("wt_login_show_keep_online", 0) == 10000;
    }
}
