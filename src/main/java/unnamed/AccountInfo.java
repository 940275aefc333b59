package unnamed;

/**
 * A logged-in trade account: its id and when it was last active (ms).
 */
public class AccountInfo {
    private final String account;
    private long lastActiveTime;
    private String qsId;
    private String qsName;
    private AccountTypeTable qsInfo;

    public AccountInfo(String account) {
        this.account = account;
        this.lastActiveTime = System.currentTimeMillis();
        BaseConfig config = BaseConfig.getInstance();
        this.qsId = config != null ? config.qsId : null;
    }

    /** The id of the broker the account belongs to (the app's own broker, from config.properties). */
    public String getQsId() {
        return qsId;
    }

    /** The broker/branch entry the account is filed under. */
    public AccountTypeTable getQsInfo() {
        return qsInfo;
    }

    public void setQsInfo(AccountTypeTable qsInfo) {
        this.qsInfo = qsInfo;
    }

    public void setQsName(String qsName) {
        this.qsName = qsName;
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
