/*
 * Keeps one process-wide list of remembered trade log-ins, loaded from a JSON array in a private
 * preferences file when the singleton is first made. saveAccount and the index setters change
 * memory only, and commit then writes the list and all three indexes in one apply. The remove
 * methods commit by themselves when they actually remove something. Every public method locks on
 * the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The trade accounts remembered on this device for the log-in page, newest first, with the branch and
 * account-type choice of the last log-in. Accounts are kept in a private preferences file; passwords are
 * kept only in memory for this run of the app.
 */
public final class AccountCacheManager {
    /**
     * If the file name or any key changes, earlier saved data is no longer found, and the
     * constructor and load fall back to defaults.
     */
    private static final String SP_NAME = "sp_weituo_account_cache";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_YYB_INDEX = "yyb_index";
    private static final String KEY_ACCOUNT_TYPE_INDEX = "account_type_index";
    private static final String KEY_ACCOUNT_INDEX = "account_index";

    /**
     * Made on the first getInstance call and kept for the process; context arguments on later
     * calls are ignored.
     */
    private static AccountCacheManager instance;

    private final SharedPreferences prefs;
    /**
     * Newest first, because saveAccount inserts at index 0.
     */
    private final ArrayList<AccountCacheInfo> accounts = new ArrayList<>();
    private int yybIndex;
    private int accountTypeIndex;
    /**
     * An index into accounts, not an account name; getLastAccount clamps it to the end of the
     * list.
     */
    private int accountIndex;

    private AccountCacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // All three indexes read as 0 when they were never saved.
        yybIndex = prefs.getInt(KEY_YYB_INDEX, 0);
        accountTypeIndex = prefs.getInt(KEY_ACCOUNT_TYPE_INDEX, 0);
        accountIndex = prefs.getInt(KEY_ACCOUNT_INDEX, 0);
        load();
    }

    public static synchronized AccountCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCacheManager(context);
        }
        return instance;
    }

    /** The account last logged in with (the first of the list), or null. */
    public synchronized AccountCacheInfo getLastAccount() {
        if (accounts.isEmpty()) {
            return null;
        }
        // Uses accountIndex, not always the first entry. The saved index may be past the end of a
        // list that has since shrunk, and min clamps it: index 5 with three accounts returns the
        // third.
        return accounts.get(Math.min(accountIndex, accounts.size() - 1));
    }

    /** The remembered accounts of credit (xy) or normal branches; {@code ptjyEqualsYybFlag} 0 lists them all. */
    public synchronized ArrayList<AccountCacheInfo> getAccountList(boolean isXYyyb, int ptjyEqualsYybFlag) {
        // The returned list is new, but it holds the cached objects themselves, so editing an
        // entry changes the cache.
        ArrayList<AccountCacheInfo> list = new ArrayList<>();
        for (AccountCacheInfo info : accounts) {
            // A flag of 0 skips the kind test. Any other flag keeps only entries whose isXYyyb
            // equals the argument, so flag 1 with true gives the credit-branch accounts.
            if (ptjyEqualsYybFlag == 0 || info.isXYyyb == isXYyyb) {
                list.add(info);
            }
        }
        return list;
    }

    /** The accounts by kind (0 normal, 1 credit), then by branch index. */
    public synchronized SparseArray<SparseArray<ArrayList<AccountCacheInfo>>> getAllAccounts() {
        SparseArray<SparseArray<ArrayList<AccountCacheInfo>>> all = new SparseArray<>();
        for (AccountCacheInfo info : accounts) {
            int kind = info.isXYyyb ? 1 : 0;
            SparseArray<ArrayList<AccountCacheInfo>> byYyb = all.get(kind);
            if (byYyb == null) {
                byYyb = new SparseArray<>();
                all.put(kind, byYyb);
            }
            ArrayList<AccountCacheInfo> list = byYyb.get(info.yybIndex);
            if (list == null) {
                list = new ArrayList<>();
                byYyb.put(info.yybIndex, list);
            }
            list.add(info);
        }
        return all;
    }

    /** Puts the account first, replacing an earlier entry of the same account. */
    public synchronized void saveAccount(AccountCacheInfo info, int yybIndex, int accountTypeIndex) {
        // The indexes are written onto the caller's object, and that same object is stored, not a
        // copy.
        info.yybIndex = yybIndex;
        info.accountTypeIndex = accountTypeIndex;
        // Removing the old entry first keeps one entry per account name. A null name matches
        // nothing, so such entries are never replaced.
        removeByName(info.account);
        // Nothing is persisted here; the caller must call commit afterwards.
        accounts.add(0, info);
    }

    public synchronized void removeAccountByName(String account) {
        if (removeByName(account)) {
            commit();
        }
    }

    public synchronized boolean removeAccount(AccountCacheInfo info) {
        boolean removed = info != null && removeByName(info.account);
        if (removed) {
            commit();
        }
        return removed;
    }

    /**
     * Removes only the first entry with that name. It takes no lock of its own because every
     * caller already holds the instance lock.
     */
    private boolean removeByName(String account) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).account != null && accounts.get(i).account.equals(account)) {
                accounts.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized void setYybIndex(int index) {
        yybIndex = index;
    }

    public synchronized void setAccountTypeIndex(int index) {
        accountTypeIndex = index;
    }

    public synchronized void setAccountIndex(int index) {
        accountIndex = index;
    }

    public synchronized void commit() {
        // Rewrites the whole list each time, and the password is never written.
        JSONArray array = new JSONArray();
        try {
            for (AccountCacheInfo info : accounts) {
                JSONObject o = new JSONObject();
                o.put("account", info.account);
                o.put("displayAccount", info.displayAccount);
                o.put("saveAccount", info.saveAccount);
                o.put("savePassword", info.savePassword);
                o.put("accountTypeIndex", info.accountTypeIndex);
                o.put("yybIndex", info.yybIndex);
                o.put("accountType", info.accountType);
                o.put("qsName", info.qsName);
                o.put("yybName", info.yybName);
                o.put("isXYyyb", info.isXYyyb);
                o.put("brokerInfo", info.brokerInfo);
                o.put("branchInfo", info.branchInfo);
                o.put("serverInfo", info.serverInfo);
                o.put("extraInfo", info.extraInfo);
                array.put(o);
            }
        } catch (JSONException e) {
            // If any entry fails to serialise, nothing is written, not even the indexes.
            return;
        }
        // The list and the indexes go through one editor, so they are stored together.
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).putInt(KEY_YYB_INDEX, yybIndex)
                .putInt(KEY_ACCOUNT_TYPE_INDEX, accountTypeIndex).putInt(KEY_ACCOUNT_INDEX, accountIndex).apply();
    }

    private void load() {
        try {
            // A missing key reads as an empty array, so the first run starts with no accounts.
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AccountCacheInfo info = new AccountCacheInfo();
                // With a null fallback, absent text fields stay null rather than becoming empty.
                // Missing booleans and ints read as false and 0.
                info.account = o.optString("account", null);
                info.displayAccount = o.optString("displayAccount", null);
                info.saveAccount = o.optBoolean("saveAccount");
                info.savePassword = o.optBoolean("savePassword");
                info.accountTypeIndex = o.optInt("accountTypeIndex");
                info.yybIndex = o.optInt("yybIndex");
                info.accountType = o.optString("accountType", null);
                info.qsName = o.optString("qsName", null);
                info.yybName = o.optString("yybName", null);
                info.isXYyyb = o.optBoolean("isXYyyb");
                info.brokerInfo = o.optString("brokerInfo", null);
                info.branchInfo = o.optString("branchInfo", null);
                info.serverInfo = o.optString("serverInfo", null);
                info.extraInfo = o.optString("extraInfo", null);
                accounts.add(info);
            }
        } catch (JSONException e) {
            // A corrupt entry drops every account, including those parsed before it.
            accounts.clear();
        }
    }
}
