/*
 * An eager singleton that keeps no state; login only hands off to
 * MiddlewareProxy.gotoLoginActivity.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Asks for the app user's log-in (a node's notices are the logged-in user's). */
public final class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public void login() {
        MiddlewareProxy.gotoLoginActivity();
    }
}
