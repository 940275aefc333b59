package unnamed;

/**
 * The trade account logged in now (none until a trade log-in succeeds).
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private volatile AccountInfo currentAccount;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(AccountInfo account) {
        this.currentAccount = account;
    }

    public void logout() {
        currentAccount = null;
    }
}
