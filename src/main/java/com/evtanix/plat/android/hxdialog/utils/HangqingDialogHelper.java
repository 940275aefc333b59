package com.evtanix.plat.android.hxdialog.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.DialogQueue2;

/**
 * The quote side's (hangqing) dialogs and the main activity they show on: register() at the
 * activity's creation names the host, attach() at each resume gives the dialog queue that the
 * quote dialogs join (so they wait behind the start dialogs instead of covering them).
 */
public final class HangqingDialogHelper {

    private static WeakReference<Activity> host = new WeakReference<>(null);
    private static WeakReference<DialogQueue2> queue = new WeakReference<>(null);

    private HangqingDialogHelper() {
    }

    public static void register(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public static void attach(Activity activity, DialogQueue2 dialogQueue) {
        if (activity != host.get()) {
            register(activity);
        }
        queue = new WeakReference<>(dialogQueue);
    }
}
