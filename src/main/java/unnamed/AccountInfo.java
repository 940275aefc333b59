package unnamed;

/**
 * A logged-in trade account: its id and when it was last active (ms).
 */
public class AccountInfo {
    private final String account;
    private long lastActiveTime;

    public AccountInfo(String account) {
        this.account = account;
        this.lastActiveTime = System.currentTimeMillis();
    }

    public String getAccount() {
        return account;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void touch() {
        lastActiveTime = System.currentTimeMillis();
    }
}
