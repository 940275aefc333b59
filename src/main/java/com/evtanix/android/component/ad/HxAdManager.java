/*
 * A lazily made singleton that maps slot names to loaded ad data. reRequestNewAds empties the map
 * under the instance's lock. The context passed to getInstance is not stored.
 */
package com.evtanix.android.component.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's advertisement slots (start-page and first-page ads) and the ads loaded for each.
 * reRequestNewAds (after a log-in, after the app was away for more than ten minutes, on a
 * first-page refresh) drops what is loaded, so each slot asks for its ads again when it shows next.
 * The ad slots come in with the first page.
 */
public final class HxAdManager {

    /**
     * volatile, so a thread that sees a non-null reference without taking the lock also sees a
     * fully built object.
     */
    private static volatile HxAdManager instance;

    /** slot name -> the ad data loaded for it. */
    private final Map<String, Object> loadedAds = new HashMap<>();

    private HxAdManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * check stops two racing threads from both creating one.
     */
    public static HxAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HxAdManager.class) {
                if (instance == null) {
                    instance = new HxAdManager();
                }
            }
        }
        return instance;
    }

    /** Drops the loaded ads; the slots ask for new ones when they show next. */
    public synchronized void reRequestNewAds() {
        // synchronized, because the HashMap does not guard itself against calls from several
        // threads.
        loadedAds.clear();
    }
}
