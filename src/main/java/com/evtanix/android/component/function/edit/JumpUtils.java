/*
 * A static helper that hands a link and its title to StringUtil for the browser frame.
 */
package com.evtanix.android.component.function.edit;

import android.app.Activity;
import android.text.TextUtils;

import unnamed.StringUtil;

/** Opens a link: in the app's browser frame (2804) with its title. */
public final class JumpUtils {
    private static final int FRAME_BROWSER = 2804;

    private JumpUtils() {
    }

    public static void jumpWithCheck(Activity activity, String url, String title, boolean check) {
        // Nothing opens when the activity is null or the link is null or empty.
        if (activity != null && !TextUtils.isEmpty(url)) {
            StringUtil.jumpToUrl(url, title, FRAME_BROWSER);
        }
    }
}
