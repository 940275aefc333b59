/*
 * One shared instance controls the reminder. check() runs its tests at most once between reset()
 * calls. It then shows the reminder only if the function switch, the trade login and the stored
 * day all allow it. The day is saved before show() is called, so the reminder appears at most once
 * per calendar day, even if showing it fails.
 */
package com.evtanix.util;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.FunctionManager;
import unnamed.NewStockNotice;
import unnamed.PreferenceHelper;
import unnamed.RuntimeDataManager;

/**
 * The day's new-share reminder, checked each time the main activity resumes: when the new-share
 * notices are switched on (function new_stock_three_notice_open = 10000) and a trade account is
 * logged in, the reminder (NewStockNotice) is shown once a day. reset() lets the next check run
 * again after the activity was away.
 */
public final class NewStockDialogUtil {

    public static final NewStockDialogUtil INSTANCE = new NewStockDialogUtil();

    private static final String SP_NAME = "sp_new_stock_dialog";
    private static final String KEY_SHOWN_DAY = "shown_day";

    /** Whether this resume already checked. */
    private boolean checked;

    private NewStockDialogUtil() {
    }

    public void reset() {
        checked = false;
    }

    public void check(Activity activity) {
        if (checked || activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is set before the tests, so a failed switch or login test also uses up this
        // round until reset().
        checked = true;
        FunctionManager functions = MiddlewareProxy.getFunctionManager();
        if (functions == null || functions.getValue("new_stock_three_notice_open", 0) != 10000) {
            return;
        }
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        if (runtime == null || !runtime.isWeituoLogin()) {
            return;
        }
        // The day key is eight digits (year, month, day) in the device's time zone, with Locale.US
        // digits, so a new day begins at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(PreferenceHelper.readString(SP_NAME, KEY_SHOWN_DAY))) {
            return;
        }
        PreferenceHelper.saveString(activity, SP_NAME, KEY_SHOWN_DAY, today);
        NewStockNotice.getInstance().show(activity, false);
    }
}
