/*
 * Tracks whether the screen is on in a static flag. Screen broadcasts write it and isScreenOn
 * reads it. It reads as on until the first screen-off broadcast arrives.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

/**
 * Registered by Hexin for ACTION_SCREEN_OFF / ACTION_SCREEN_ON; follows whether the screen is on.
 */
public class QuitWeiTuoReceiver extends BroadcastReceiver {
    /**
     * Volatile, so a read on another thread sees the latest broadcast's value.
     */
    private static volatile boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else {
            // Any other action changes nothing and is not logged.
            return;
        }
        Logger.info("QuitWeiTuo", "screen on: " + screenOn);
    }

    public static boolean isScreenOn() {
        return screenOn;
    }
}
