/*
 * Holds a user value whose fields are fixed in the constructor; only the list of auth callbacks
 * changes afterwards. Several getters are aliases: getUserName returns the account and isGuest
 * equals isTempUser, while isLogin and isLoggedIn are its negation. The three account-data getters
 * all build the same string from the middleware's last log-in.
 */
package unnamed;

/**
 * The user the app runs for (not the trade account): the id and account name, whether it is a temporary (guest)
 * user, and the names the trade log-in page shows.
 */
public class UserInfo {

    private final String userId;
    private final String account;
    private final boolean tempUser;
    private final String phoneNumber;
    private final String nickName;

    /**
     * tempUser is negated into login and then back again. So UserInfo('7', 'acc', true) makes a
     * guest with no phone number or nickname.
     */
    public UserInfo(String userId, String account, boolean tempUser) {
        this(userId, account, null, null, !tempUser);
    }

    public UserInfo(String userId, String userName, String phoneNumber, String nickName, boolean login) {
        this.userId = userId;
        this.account = userName;
        this.phoneNumber = phoneNumber;
        this.nickName = nickName;
        this.tempUser = !login;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return account;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isGuest() {
        return isTempUser();
    }

    public boolean isTempUser() {
        return tempUser;
    }

    public boolean isLogin() {
        return !tempUser;
    }

    public boolean isLoggedIn() {
        return !tempUser;
    }

    /** The same as {@link #getAccountData()}, under the name the HK holdings page calls. */
    public String getInfoString() {
        return getAccountData();
    }

    public String getAccountString() {
        return getAccountData();
    }

    /** The account's data as "key=value" lines: its broker (qsid) and account. */
    public String getAccountData() {
        // The broker id comes from the middleware's last log-in, not from this object. For account
        // 'acc' the result is 'qsid=<id>', a newline, then 'account=acc'.
        return "qsid=" + com.evtanix.middleware.MiddlewareProxy.getLastLoginAccountQsId() + "\naccount=" + getAccount();
    }

    private final java.util.List<AuthCallback> authCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Pages told when the user's name or session id changes. */
    public void addAuthCallback(AuthCallback callback) {
        // contains compares with equals, so adding the same callback twice keeps one entry.
        if (!authCallbacks.contains(callback)) {
            authCallbacks.add(callback);
        }
    }

    public void removeAuthCallback(AuthCallback callback) {
        authCallbacks.remove(callback);
    }

    /** The same as {@link #getAccountData()}, under the name the margin order page calls. */
    public String getQsInfo() {
        return getAccountData();
    }

    /** A view stops hearing of the user's info loading; the info here is made at once, so no listener is kept. */
    public void removeUserInfoListener(com.evtanix.optimize.UserInfoListener listener) {
    }
}
