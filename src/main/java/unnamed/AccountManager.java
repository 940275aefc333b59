/*
 * Process-wide holder of the trade account logged in now and of the accounts stored during this
 * run. The current account is one volatile reference read without a lock. The stored list is
 * guarded by the instance lock and is handed out only as copies. The fund and credit getters both
 * filter the one current account by its kind, so at most one of them is non-null. Logging out
 * clears only the reference, and the stored accounts stay.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The trade account logged in now (none until a trade log-in succeeds).
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    /**
     * Read and written without a lock; volatile makes a new log-in visible to every thread at
     * once.
     */
    private volatile AccountInfo currentAccount;
    private final ArrayList<AccountInfo> accounts = new ArrayList<>();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Instance fields are initialised when the constructor runs, so this is ready before INSTANCE
     * is published.
     */
    private final RefreshPolicy refreshPolicy = new RefreshPolicy();

    /** How often the trade pages' refresh buttons may ask again. */
    public RefreshPolicy getRefreshPolicy() {
        return refreshPolicy;
    }

    /** The same policy, under the name the margin after-hours pages call. */
    public RefreshPolicy getRefreshStrategy() {
        return refreshPolicy;
    }

    /** A refresh goes through once a second at most. */
    public static final class RefreshPolicy {
        static final long MIN_INTERVAL = 1000L;

        public boolean shouldRefresh(long now, long lastRefresh) {
            // The gap is in ms: with the last refresh at 10000, now 10999 gives false and now
            // 11000 gives true. A lastRefresh of 0 lets the first call through.
            return now - lastRefresh >= MIN_INTERVAL;
        }

        public boolean isRefreshDue(long now, long lastRefresh) {
            return shouldRefresh(now, lastRefresh);
        }
    }

    /** The fund account of the one-account log-in that is logged in now, or null. */
    public AccountInfo getZjzhAccountInfo() {
        // The field is read once, so the test and the return see the same account.
        AccountInfo account = currentAccount;
        return account != null && !account.isCredit() ? account : null;
    }

    /** The credit account of the one-account log-in that is logged in now, or null. */
    public AccountInfo getXyzhAccountInfo() {
        AccountInfo account = currentAccount;
        return account != null && account.isCredit() ? account : null;
    }

    /** Finds the broker entry of an account by its exchange and sub-type. */
    public TypeTableProvider getTypeTableProvider() {
        return typeTableProvider;
    }

    /** The broker entries of the stored accounts. */
    public class TypeTableProvider {
        /** The entry of the first stored account of that exchange and sub-type, or null. */
        public AccountTypeTable lookupTypeTable(String exchange, String subType) {
            // The loop runs over a copy, so accounts added meanwhile do not disturb it;
            // Objects.equals lets a null exchange match a null one.
            for (AccountInfo info : getAccounts()) {
                if (info.getQsInfo() != null && java.util.Objects.equals(exchange, info.getExchange())
                        && java.util.Objects.equals(subType, info.getSubType())) {
                    return info.getQsInfo();
                }
            }
            return null;
        }
    }

    private final TypeTableProvider typeTableProvider = new TypeTableProvider();

    /** The account logged in now for the kind of business (0 the ordinary fund account, else the credit one). */
    public static AccountInfo getAccount(int kind) {
        // Any kind other than 0 asks for the credit account.
        return kind == 0 ? INSTANCE.getZjzhAccountInfo() : INSTANCE.getXyzhAccountInfo();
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

    /** The stored accounts (a copy). */
    public synchronized ArrayList<AccountInfo> getAccountList() {
        return new ArrayList<>(accounts);
    }

    /** Accounts logged in now: the current one. */
    public int getLoginAccountCount() {
        // At most 1, because only one account is current at a time.
        return currentAccount != null ? 1 : 0;
    }

    /**
     * Ordinary (A-share) accounts: every stored account, since the trade log-in stores ordinary
     * stock accounts only. The other kinds below (quick, subscription, margin, HK, B-share, fund)
     * are not logged in through it, so none are stored.
     */
    public synchronized int getAAccountCount() {
        return accounts.size();
    }

    public int getKjAccountCount() {
        return 0;
    }

    public int getSgAccountCount() {
        return 0;
    }

    public int getRzrqAccountCount() {
        return 0;
    }

    public int getGAccountCount() {
        return 0;
    }

    public int getMAccountCount() {
        return 0;
    }

    public int getJjAccountCount() {
        return 0;
    }

    public synchronized void addAccount(AccountInfo account) {
        // contains() compares by reference because AccountInfo does not override equals, so a
        // second object for the same account is still added.
        if (account != null && !accounts.contains(account)) {
            accounts.add(account);
        }
    }

    /** Removes a stored account; with logout, also logs it out when it is the current one. */
    public synchronized void removeAccount(AccountInfo account, boolean logout) {
        accounts.remove(account);
        // Compared by reference, so removing another object for the same account leaves the log-in
        // in place.
        if (logout && account == currentAccount) {
            currentAccount = null;
        }
    }

    public void logout() {
        currentAccount = null;
    }
}
