package unnamed;

/**
 * The user the app runs for: the id and account name, and whether it is a temporary (guest) user.
 */
public class UserInfo {

    private final String userId;
    private final String account;
    private final boolean tempUser;

    public UserInfo(String userId, String account, boolean tempUser) {
        this.userId = userId;
        this.account = account;
        this.tempUser = tempUser;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public boolean isTempUser() {
        return tempUser;
    }
}
