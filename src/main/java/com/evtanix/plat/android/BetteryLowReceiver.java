/*
 * Sets a process-wide flag when the low-battery broadcast arrives and lets other code read it.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

/**
 * Registered by Hexin for ACTION_BATTERY_LOW; notes that the battery is low.
 */
public class BetteryLowReceiver extends BroadcastReceiver {
    /**
     * Volatile so other threads see the change. Only onReceive writes it, and only to true, so
     * once set it stays set for the life of the process.
     */
    private static volatile boolean batteryLow;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            return;
        }
        batteryLow = true;
        Logger.info("BetteryLow", "battery low");
    }

    public static boolean isBatteryLow() {
        return batteryLow;
    }
}
