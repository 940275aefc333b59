package unnamed;

/** The app user (not the trade account) as the trade log-in page reads it. */
public class UserInfo {
    private final String userId;
    private final String userName;
    private final String phoneNumber;
    private final String nickName;
    private final boolean login;

    public UserInfo(String userId, String userName, String phoneNumber, String nickName, boolean login) {
        this.userId = userId;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.nickName = nickName;
        this.login = login;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isLogin() {
        return login;
    }
}
