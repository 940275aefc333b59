/*
 * A lazily created singleton holds the application context. bindToken checks the token, the
 * current account from AccountManager and PushManager's switch. It then saves the token and
 * account in its own private preferences and passes both to NetWorkClinet.bindPush.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Binds the device's push token to the trade account that logged in: the token is kept with the
 * account id, so push messages for that account can be told apart from earlier ones, and the
 * push connection is bound to the account with it (NetWorkClinet.bindPush).
 */
public final class PushService {
    private static final String PREFS = "push_service";
    private static volatile PushService instance;
    private final Context context;

    private PushService(Context context) {
        // Keeps the application context so the singleton doesn't hold on to an activity. The
        // passed context is the fallback when there is no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushService getInstance(Context context) {
        // Double-checked locking over the volatile field; only the first caller's context is ever
        // used.
        if (instance == null) {
            synchronized (PushService.class) {
                if (instance == null) {
                    instance = new PushService(context);
                }
            }
        }
        return instance;
    }

    /** Keeps token bound to the current trade account; an empty token or no account binds nothing. */
    public void bindToken(String token) {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        if (TextUtils.isEmpty(token) || account == null || !PushManager.isPushEnabled()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes in the background, and the bind call below doesn't wait for it.
        prefs.edit().putString("token", token).putString("account", account.getAccount()).apply();
        NetWorkClinet.getInstance().bindPush(account.getAccount(), token);
    }
}
