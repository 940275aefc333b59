/*
 * A contract with a status query, a start call taking the Context to launch from, and paired add
 * and remove calls for OnLoginStatusListener.
 */
package unnamed;

import android.content.Context;

/**
 * The trade log-in as a router service (listed in assets/router/services by the part that
 * implements it): whether a user is logged in, starting a log-in, and listeners on its outcome.
 */
public interface LoginService {
    boolean isLogin();

    void startLogin(Context context);

    void addOnLoginStatusListener(OnLoginStatusListener listener);

    void removeOnLoginStatusListener(OnLoginStatusListener listener);
}
