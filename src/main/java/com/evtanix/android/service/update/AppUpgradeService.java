/*
 * Each start logs the ad_flag extra and the extra keys, then stops at once.
 */
package com.evtanix.android.service.update;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.Logger;

/**
 * Started by Hexin with the upgrade data (message 25) or an "ad_flag" (message 28 and the upgrade
 * alarm). No download server is at hand: it notes the request and stops.
 */
public class AppUpgradeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // A missing flag reads as 0.
            int adFlag = intent.getIntExtra("ad_flag", 0);
            Logger.info("AppUpgradeService", "start, ad_flag=" + adFlag + ", extras=" + (extras != null ? extras.keySet() : null));
        }
        // stopSelf with this startId ends the service only if no newer start has arrived;
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
