/*
 * Reads and writes an int origin value under one key, on Intents and on RouterBundles, with null
 * inputs ignored or mapped to a default. A static forced flag and the stored origin together
 * decide shouldIntercept.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

public class RouterFromUtil {
    public static final String ROUTER_FROM_KEY = "com.evtanix.router..from";
    public static final String ROUTER_FROM_EXTRA_KEY = "com.evtanix.router..from";
    private static final int FROM_NONE = -1;
    private static final int FROM_ONE = 1;
    private static final int FROM_TWO = 2;
    private static final int FROM_THREE = 3;
    private static final int FROM_FOUR = 4;
    private static boolean forced = false;

    private RouterFromUtil() {
    }

    /**
     * Returns defaultValue for a null intent and also when reading the extra throws; the exception
     * is logged through RouterLog and not propagated.
     */
    public static int getIntExtraSafe(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            RouterLog.logException(e);
        }
        return defaultValue;

    }

    public static int getRouterFromIntent(Intent intent, int defaultValue) {
        return getIntExtraSafe(intent, ROUTER_FROM_KEY, defaultValue);
    }

    /**
     * @param bundle 路由bundle
     * @return 返回RouterFrom值，取不到时返回2
     */
    public static int getRouterFromDefault(@NonNull RouterBundle bundle) {
        return getRouterFromValue(bundle, FROM_TWO);
    }

    /**
     * @param bundle       路由bundle
     * @param defaultValue 取不到from时，返回的默认值
     * @return 返回RouterFrom值
     */
    public static int getRouterFromValue(@NonNull RouterBundle bundle, int defaultValue) {
        return bundle.getInt(ROUTER_FROM_KEY, defaultValue);
    }

    /**
     * 是否强制拦截所有from的跳转
     *
     * @param enabled true-强制拦截
     */
    public static void setForced(boolean enabled) {
        forced = enabled;
    }

    /**
     * 把bundle中已有的from值重新写入bundle
     */
    public static void restoreRouterFrom(Intent intent, RouterBundle outState) {
        if (intent == null || outState == null) {
            return;
        }
        // Reads the Integer under the origin key and writes it back into the same bundle with
        // putInt. With no stored value the bundle is left unchanged, and the intent is only
        // checked for null.
        Integer routerFrom = outState.getValue(Integer.class, ROUTER_FROM_KEY);
        if (routerFrom != null) {
            setRouterFrom(outState, routerFrom);
        }
    }

    public static void putRouterFromIntent(Intent intent, int fromValue) {
        if (intent == null) {
            return;
        }
        intent.putExtra(ROUTER_FROM_KEY, fromValue);
    }

    public static void setRouterFrom(RouterBundle bundle, int fromValue) {
        if (bundle == null) {
            return;
        }
        bundle.putInt(ROUTER_FROM_KEY, fromValue);
    }

    public static boolean shouldIntercept(RouterBundle routerBundle, boolean isForced) {
        // True when the static flag is set, when isForced is passed, or when the origin is not 1.
        // A bundle with no origin reads as 2, so it is intercepted; origin 1 with both flags off
        // is the only case that returns false.
        return forced || isForced || getRouterFromDefault(routerBundle) != FROM_ONE;
    }
}
