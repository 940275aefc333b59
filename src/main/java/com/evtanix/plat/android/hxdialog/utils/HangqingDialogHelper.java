/*
 * Keeps the activity that hosts the quote dialogs and its dialog queue as weak references, so
 * neither holds a finished activity in memory. register() replaces only the host. attach() also
 * replaces the queue, and when given a different activity it registers that activity first, so the
 * host and the queue always come from the same attach.
 */
package com.evtanix.plat.android.hxdialog.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.DialogQueue2;

/**
 * Where the quote side's (hangqing) dialogs show: register() at the main activity's creation names
 * the host, attach() at each resume the host's dialog queue. The quote dialogs themselves come in
 * with the quote pages.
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
