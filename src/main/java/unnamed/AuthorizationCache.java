/*
 * Keeps each user's authorization (online token, write time in seconds, lifetime in minutes) in a
 * process-wide singleton backed by a JSON file in app storage. saveAuthorization parses the JSON,
 * stores a TokenEntry in memory and writes the same text to the file. The three getters check
 * memory first; on a miss they read the file, pass it through saveAuthorization under the current
 * middleware user id, and look up again. isTokenValid combines getTime and getLiveTime, and
 * getOnlineToken uses it to drop stale entries loaded from the file. A per-user count is kept in
 * memory only.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationCache {
    
    public static final int STATUS_NONE = 0;
    public static final int STATUS_VALID = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_FAILED = 3;
    
    /**
     * Used by isTokenValid to turn the stored seconds and minutes into milliseconds.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final int MAX_ATTEMPTS = 6;
    
    /**
     * Passed to StorageUtil.readFile and writeFile, and combined with a user name by
     * StorageUtil.getUserFileName when deleting.
     */
    public static final String FILE_NAME = "bindauthorization.bat";
    /**
     * saveAuthorization requires all three of these JSON keys, and a missing one aborts the save.
     */
    public static final String KEY_ONLINE_TOKEN = "online_token";
    public static final String KEY_TIME = "time";
    public static final String KEY_LIVE_TIME = "livetime";
    
    /**
     * Created when the class loads; the private constructor means no other instance is built.
     */
    public static AuthorizationCache instance = new AuthorizationCache();
    private ConcurrentHashMap<String, Integer> userCounts = new ConcurrentHashMap<>();
    /**
     * Keyed by user name; ConcurrentHashMap rejects null keys, so a null user name makes these
     * lookups throw NullPointerException.
     */
    private ConcurrentHashMap<String, TokenEntry> tokenEntries = new ConcurrentHashMap<>();
    
    /**
     * Holds the three values as raw JSON strings; only isTokenValid parses them into numbers.
     */
    public class TokenEntry {
        public String time;
        public String livetime;
        public String onlineToken;
        
        public TokenEntry(String time, String livetime, String onlineToken) {
            this.time = time;
            this.livetime = livetime;
            this.onlineToken = onlineToken;
        }
    }
    
    private AuthorizationCache() {}
    
    public static AuthorizationCache getInstance() {
        return instance;
    }
    
    /**
     * Drops the in-memory entry first, then deletes the user's file under the app files directory
     * if it exists.
     */
    public void removeAuthorization(String userName) {
        tokenEntries.remove(userName);
        String fileName = StorageUtil.getUserFileName(userName, FILE_NAME);
        File file = new File(HexinApplication.getInstance().getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }
    
    /**
     * 获取授权写入时间(单位是秒)
     */
    public String getTime(String userName) {
        // A memory hit returns at once, without touching the file.
        TokenEntry entry = tokenEntries.get(userName);
        if (entry != null) {
            return entry.time;
        }
        
        // 尝试从缓存中读取
        String newFileName = StorageUtil.getUserFileName(MiddlewareProxy.getUserId(), FILE_NAME);
        File file = new File(HexinApplication.getInstance().getFilesDir(), newFileName);
        String tmp = StorageUtil.readFile(FILE_NAME);
        
        // TextUtils.isEmpty covers both null and empty content, which leaves the cache unchanged
        // and returns null.
        if (!TextUtils.isEmpty(tmp)) {
            // 缓存中存在，保存到内存
            saveAuthorization(MiddlewareProxy.getUserId(), tmp);
            entry = tokenEntries.get(userName);
            if (entry != null) {
                return entry.time;
            }
        }
        return null;
    }
    
    /**
     * 根据用户获取授权有效时间(单位分钟)
     */
    public String getLiveTime(String userName) {
        TokenEntry entry = tokenEntries.get(userName);
        if (entry != null) {
            return entry.livetime;
        }
        
        // 尝试从缓存中读取
        String tmp = StorageUtil.readFile(FILE_NAME);
        if (!TextUtils.isEmpty(tmp)) {
            // 缓存中存在，保存到内存
            saveAuthorization(MiddlewareProxy.getUserId(), tmp);
            entry = tokenEntries.get(userName);
            if (entry != null) {
                return entry.livetime;
            }
        }
        return null;
    }
    
    public int getUserCount() {
        String userName = MiddlewareProxy.getUserId();
        if (TextUtils.isEmpty(userName)) {
            return 0;
        }
        
        Integer count = userCounts.get(userName);
        // An unset count reads as 0, as does an empty or null current user id.
        return count == null ? 0 : count;
    }
    
    /**
     * 根据用户获取onlinetoken
     */
    public String getOnlineToken(String userName) {
        // Entries already in memory are returned without the lifetime check below.
        TokenEntry entry = tokenEntries.get(userName);
        if (entry != null) {
            return entry.onlineToken;
        }
        
        // 尝试从缓存中读取
        String tmp = StorageUtil.readFile(FILE_NAME);
        if (!TextUtils.isEmpty(tmp)) {
            // 缓存中存在，保存到内存
            saveAuthorization(MiddlewareProxy.getUserId(), tmp);
            entry = tokenEntries.get(userName);
            if (entry != null) {
                // 校验时效性
                if (isTokenValid(userName)) {
                    return entry.onlineToken;
                } else {
                    removeAuthorization(userName);
                }
            }
        }
        return null;
    }
    
    /**
     * 校验授权的时效性
     */
    public boolean isTokenValid(String userName) {
        try {
            // A null time or lifetime makes Long.parseLong throw NumberFormatException, so missing
            // data counts as invalid.
            String timeStr = getTime(userName);
            String liveTimeStr = getLiveTime(userName);
            long time = Long.parseLong(timeStr);
            long liveTime = Long.parseLong(liveTimeStr);
            long currentTime = ClockService.getInstance().getCurrentTimeMillis(); // 毫秒
            // Example: time 1000 s and livetime 5 min give 1,000,000 ms and 300,000 ms, so the
            // token is valid while the current time is below 1,300,000 ms.
            return (currentTime - time * MILLIS_PER_SECOND) < liveTime * MILLIS_PER_MINUTE;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    public void saveAuthorization(String userName, String content) {
        try {
            // Malformed text or a missing key throws JSONException, which is logged and leaves
            // memory and file untouched.
            JSONObject jsonObject = new JSONObject(content);
            String onlineToken = jsonObject.getString(KEY_ONLINE_TOKEN);
            String time = jsonObject.getString(KEY_TIME);
            String liveTime = jsonObject.getString(KEY_LIVE_TIME);
            
            // 保存到内存
            tokenEntries.put(userName, new TokenEntry(time, liveTime, onlineToken));
            
            // 保存到文件
            StorageUtil.writeFile(content, FILE_NAME);
        } catch (JSONException e) {
            Logger2.printException(e);
        }
    }
    
    public void setUserCount(int count) {
        String userName = MiddlewareProxy.getUserId();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // Kept in memory only, under the current middleware user id.
        userCounts.put(userName, count);
    }
}
