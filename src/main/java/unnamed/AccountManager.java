package unnamed;

import java.util.ArrayList;

/**
 * The trade account logged in now (none until a trade log-in succeeds).
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private volatile AccountInfo currentAccount;
    private final ArrayList<AccountInfo> accounts = new ArrayList<>();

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

    /** A copy of the accounts stored on this device. */
    public synchronized ArrayList<AccountInfo> getAccounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized void addAccount(AccountInfo account) {
        if (account != null && !accounts.contains(account)) {
            accounts.add(account);
        }
    }

    /** Removes a stored account; with logout, also logs it out when it is the current one. */
    public synchronized void removeAccount(AccountInfo account, boolean logout) {
        accounts.remove(account);
        if (logout && account == currentAccount) {
            currentAccount = null;
        }
    }

    public void logout() {
        currentAccount = null;
    }
}
