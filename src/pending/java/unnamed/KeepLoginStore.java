/*
 * Keeps a persisted JSON array of per-account records stamped with their save time, and answers
 * whether an account's kept login is still inside its time window. The one instance is created on
 * the first getInstance call through the holder class, and it reads the file once in its
 * constructor. After that, save, remove and clear change the in-memory array and rewrite the whole
 * file each time. isKeptLogin takes the newest record matching the account and compares its
 * timestamp with the time from ClockService.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeepLoginStore {
    private static final String FILE_NAME = "fingerprint_keeplogin.bat";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_NATURE_TYPE = "accountNatureType";
    private static final String KEY_TIMESTAMP = "keepLoginTimestamp";

    /**
     * The in-memory copy that every lookup reads. Every change writes the whole array back to
     * FILE_NAME.
     */
    private JSONArray records;

    private KeepLoginStore() {
        records = loadRecords();
    }

    public static KeepLoginStore getInstance() {
        return SingletonHolder.instance();
    }

    /**
     * An account matches on account string, account type and nature type together; null gives no
     * match. The last match, the latest saved, is returned.
     */
    private JSONObject findRecord(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return null;
        }
        int length = records.length();
        for (int i = length - 1; i >= 0; i--) {
            JSONObject object = records.optJSONObject(i);
            if (object != null) {
                if (TextUtils.equals(accountInfo.getAccount(), object.optString(KEY_ACCOUNT))
                        && TextUtils.equals(accountInfo.getAccountType(), object.optString(KEY_ACCOUNT_TYPE))
                        && accountInfo.getAccountNatureType() == object.optInt(KEY_NATURE_TYPE)) {
                    return object;
                }
            }
        }
        return null;
    }

    // A kept login stays valid for three hours
    private boolean isFresh(long timestamp) {
        long currentTimestamp = ClockService.getInstance().getCurrentTime();

        // Three hours is 10,800,000 ms. A timestamp later than the current time gives a negative
        // difference and counts as fresh.
        return (currentTimestamp - timestamp < 60 * 60 * 1000 * 3);
    }

    private JSONArray loadRecords() {
        String jsonStr = StorageUtil.readFile(FILE_NAME);
        // Empty content, or content that fails to parse, gives an empty array. A parse error is
        // logged, not thrown.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return new JSONArray(jsonStr);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return new JSONArray();
    }

    public void clear() {
        records = new JSONArray();
        // Writes an empty string rather than "[]", which loadRecords also reads as an empty array.
        StorageUtil.writeFile("", FILE_NAME);
    }

    public void remove(AccountInfo accountInfo) {
        // A null account leaves both the array and the file untouched.
        if (accountInfo != null) {
            int length = records.length();
            JSONArray newRecords = new JSONArray();
            for (int i = 0; i < length; i++) {
                JSONObject object = records.optJSONObject(i);
                if (object != null) {
                    if (TextUtils.equals(accountInfo.getAccount(), object.optString(KEY_ACCOUNT))
                            && TextUtils.equals(accountInfo.getAccountType(), object.optString(KEY_ACCOUNT_TYPE))
                            && accountInfo.getAccountNatureType() == object.optInt(KEY_NATURE_TYPE)) {
                        // Every record matching all three fields is dropped, including older
                        // duplicates left by save. Null entries are dropped too.
                        continue;
                    }
                    newRecords.put(object);
                }
            }
            records = newRecords;
            StorageUtil.writeFile(records.toString(), FILE_NAME);
        }
    }

    public boolean isKeptLogin(AccountInfo accountInfo) {
        JSONObject tempRecord = findRecord(accountInfo);
        // A record without a timestamp reads as 0 through optLong and so is never fresh.
        return tempRecord != null && isFresh(tempRecord.optLong(KEY_TIMESTAMP));
    }

    public void save(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        // If a put throws, the exception is logged before records.put, so nothing is added or
        // written.
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_ACCOUNT, accountInfo.getAccount());
            object.put(KEY_ACCOUNT_TYPE, accountInfo.getAccountType());
            object.put(KEY_NATURE_TYPE, accountInfo.getAccountNatureType());
            long currentTimestamp = ClockService.getInstance().getCurrentTime();

                object.put(KEY_TIMESTAMP, currentTimestamp);

            // Appends without removing earlier entries for the same account; findRecord returns
            // the last match, so the latest timestamp decides freshness.
            records.put(object);
            StorageUtil.writeFile(records.toString(), FILE_NAME);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * The JVM initializes this holder only on first access, and that creates the single instance
     * lazily.
     */
    private static class SingletonHolder {
        private static final KeepLoginStore INSTANCE = new KeepLoginStore();

        public static KeepLoginStore instance() {
            return INSTANCE;
        }
    }
}
