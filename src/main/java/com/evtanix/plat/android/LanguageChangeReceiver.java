/*
 * Caches the language tag of the first system locale each time a locale-change broadcast arrives,
 * so any code can read it through the static getter without needing a Context.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

/**
 * Follows changes of the system language (ACTION_LOCALE_CHANGED).
 */
public class LanguageChangeReceiver extends BroadcastReceiver {
    /**
     * Null until the first matching broadcast arrives, because nothing else ever assigns it.
     */
    private static volatile String language;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        language = context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
        Logger.info("LanguageChange", "language now " + language);
    }

    public static String getLanguage() {
        return language;
    }
}
