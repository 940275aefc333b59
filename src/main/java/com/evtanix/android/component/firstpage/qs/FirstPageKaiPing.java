/*
 * Holds the name of the advert the app started from and counts the foreground hooks run; the two
 * values are independent.
 */
package com.evtanix.android.component.firstpage.qs;

/**
 * The start-up (splash) advert of the first page: which advert opened the app, and the hook run
 * when the app comes to the foreground from it.
 */
public class FirstPageKaiPing {
    private String adName;
    private int foregroundCount;

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdName() {
        return adName;
    }

    /** The app came to the foreground from a push or from this advert. */
    public void onForeground() {
        // Starts at 0 and only grows; nothing here resets it.
        foregroundCount++;
    }

    public int getForegroundCount() {
        return foregroundCount;
    }
}
