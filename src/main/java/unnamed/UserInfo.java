package unnamed;

/** The app user (not the trade account) as the trade log-in page reads it. */
public class UserInfo {
    private final String userId;
    private final boolean login;

    public UserInfo(String userId, boolean login) {
        this.userId = userId;
        this.login = login;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return login;
    }
}
