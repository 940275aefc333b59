/*
 * A singleton, created on first use, that checks incoming intents for each host activity's key and
 * tracks which host is in front. route rejects ACTION_VIEW links whose scheme differs from
 * SchemeUri's app scheme, and stores the last accepted intent for each key. onResume and onStop
 * keep frontKey current.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the intents that start or reach the host activities: a link (ACTION_VIEW with data) is
 * accepted only in the app's own scheme. Keeps which host is in front.
 */
public final class IntentRouter {
    private static IntentRouter instance;
    private final Context context;
    private final Map<String, Intent> lastIntents = new HashMap<>();
    private String frontKey;

    private IntentRouter(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IntentRouter getInstance(Context context) {
        if (instance == null) {
            instance = new IntentRouter(context);
        }
        return instance;
    }

    /** False rejects the intent (the activity then finishes). */
    public boolean route(Intent intent, String key) {
        if (intent == null) {
            // A null intent is accepted and not stored.
            return true;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            // A link with no scheme has a null scheme, which equals no string, so it is rejected.
            if (!SchemeUri.getAppScheme(context).equals(scheme)) {
                Logger.warn("IntentRouter", "rejected link " + intent.getData());
                return false;
            }
        }
        // Intents that are not links are accepted too; a later intent for the same key replaces
        // the stored one.
        lastIntents.put(key, intent);
        return true;
    }

    public void onResume(String key) {
        frontKey = key;
    }

    public void onStop(String key) {
        // Clears only when the stopped host is still the front one, so a stop that arrives after
        // another host's resume does not wipe that host's key.
        if (key != null && key.equals(frontKey)) {
            frontKey = null;
        }
    }

    public String getFrontKey() {
        return frontKey;
    }
}
