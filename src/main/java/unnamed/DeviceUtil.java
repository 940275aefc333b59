/*
 * Reads the log-in page's switches from the middleware function configuration and answers tablet
 * checks, where the Context overloads all delegate to the no-argument isPad.
 */
package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Switches of the trade log-in page that the broker's function configuration sets (10000 = on),
 * and whether the device is a tablet.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean isHideSaveAccount(Context context) {
        // A missing setting reads as the default 0, so the switch is off unless it is configured
        // as 10000.
        return MiddlewareProxy.getFunctionManager().getValue("wt_login_hide_save_account", 0) == 10000;
    }

    public static boolean isShowKeepOnline(Context context) {
        return MiddlewareProxy.getFunctionManager().getValue("wt_login_show_keep_online", 0) == 10000;
    }

    /** Whether the watch list's title is the 沪深/自选 switch (the broker's bool is_title_radio_enabled). */
    public static boolean isTitleRadioEnabled(Context context) {
        return context.getResources().getBoolean(com.evtanix.plat.android.R.bool.is_title_radio_enabled);
    }

    public static boolean isTablet(Context context) {
        // The context is not consulted, so both overloads give the same answer as isPad().
        return isPad();
    }

    public static boolean isPad(Context context) {
        return isPad();
    }

    /** Tablet screen: smallest width of 600dp or more. */
    public static boolean isPad() {
        return com.evtanix.optimize.StringUtils2.isPad();
    }
}
