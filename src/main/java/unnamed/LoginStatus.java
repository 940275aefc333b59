/*
 * One static volatile flag, false until setLogin(true); isLogin returns the latest write from any
 * thread.
 */
package unnamed;

/** Whether a trade account is logged in in this run of the app. */
public final class LoginStatus {
    private static volatile boolean login;

    private LoginStatus() {
    }

    public static void setLogin(boolean isLogin) {
        login = isLogin;
    }

    public static boolean isLogin() {
        return login;
    }
}
