/*
 * Holds one account's sync settings and request timing, converts it to and from a flat JSON object
 * with a nested loadflag object, and answers questions about it. fromJson and toJson use the same
 * lowercase keys, so a record written by toJson and read back with withStatusCode true keeps its
 * lastreqtime and status. Identity is the triple of userId, qsId and account: isSameAccount
 * compares it, and copyFrom copies only when it matches. getMatchingEntries and hasActiveEntry
 * check the record against the accounts held by AccountManager.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步实体类
 */
public class SyncRecord {
    /**
     * Equals 3,600,000 ms; isExpired multiplies it by nextReqTime.
     */
    private static final int HOUR_IN_MILLIS = 60 * 60 * 1000;
    public String userId; // 用户id
    public String account;  // 客户号
    public String qsId; // 券商ID
    public String wtId; // 委托ID

    public String support; // 是否支持
    public String agreement; // 协议
    public String startTime; // 开始时间
    public String endTime; // 截止时间
    public String dataFlag;
    public int nextReqTime; // 请求间隔，小时为单位
    public long lastReqTime; // 最后一次访问时间，毫秒
    public String jobId;
    /**
     * "-100" is the same value fromJson assigns when the status code is not read from the JSON.
     */
    public String status = "-100";
    public String pVersion;

    /**
     * Neither toJson nor fromJson handles this flag; only copyFrom carries it from one record to
     * another.
     */
    public boolean dirty = false;
    public int isUpload;
    public int bigData;


    public SyncRecord(String userId, String account, String qsId, String wtId) {
        this.userId = userId;
        this.account = account;
        this.qsId = qsId;
        this.wtId = wtId;
    }

    /**
     * 根据 json 创建实体对象
     *
     * @param json
     * @param withStatusCode
     */
    public static SyncRecord fromJson(JSONObject json, boolean withStatusCode) {
        SyncRecord syncRecord = null;
        if (json != null) {
            // optString falls back to an empty string when a key is absent, so absent string
            // fields come out as "" rather than null.
            String userId = json.optString("userid");
            String account = json.optString("account");
            String qsId = json.optString("qsid");
            String wtId = json.optString("wtid");
            String support = json.optString("support");
            String agreement = json.optString("agreement");
            String dataFlag = json.optString("dataflag");
            String startTime = json.optString("starttime");
            String endTime = json.optString("endtime");
            String jobId = json.optString("jobid");
            String pVersion = json.optString("pversion");
            // Without withStatusCode the record counts as requested right now and keeps the
            // default status; with it, a missing lastreqtime becomes 0 through optLong.
            long lastReqTime = System.currentTimeMillis();
            String statusCode = "-100";
            if (withStatusCode) {
                lastReqTime = json.optLong("lastreqtime");
                statusCode = json.optString("status");
            }

            // 加载状态
            JSONObject loadFlag = json.optJSONObject("loadflag");
            // A missing loadflag object leaves both flags at 0.
            int isUpload = 0;
            int bigData = 0;
            if (loadFlag != null) {
                isUpload = loadFlag.optInt("isupload");
                bigData = loadFlag.optInt("bigdata");
            }

            // optInt gives 0 when the key is absent, which makes isExpired return false for this
            // record.
            int nextReqTime = json.optInt("nextreqtime");

            syncRecord = new SyncRecord(userId, account, qsId, wtId);
            syncRecord.support = support;
            syncRecord.agreement = agreement;
            syncRecord.dataFlag = dataFlag;
            syncRecord.nextReqTime = nextReqTime;
            syncRecord.lastReqTime = lastReqTime;

            syncRecord.startTime = startTime;
            syncRecord.endTime = endTime;
            syncRecord.isUpload = isUpload;
            syncRecord.bigData = bigData;

            syncRecord.jobId = jobId;
            syncRecord.status = statusCode;
            syncRecord.pVersion = pVersion;
        }
        return syncRecord;
    }

    /**
     * 将当前实体实例转为 json 数据对象
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null strings are written as empty strings, so fromJson reads them back as ""; the
            // two timing fields are written as numbers.
            json.put("userid", this.userId == null ? "" : this.userId);
            json.put("account", this.account == null ? "" : this.account);
            json.put("qsid", this.qsId == null ? "" : this.qsId);
            json.put("wtid", this.wtId == null ? "" : this.wtId);
            json.put("support", this.support == null ? "" : this.support);
            json.put("agreement", this.agreement == null ? "" : this.agreement);
            json.put("dataflag", this.dataFlag == null ? "" : this.dataFlag);
            json.put("starttime", this.startTime == null ? "" : this.startTime);
            json.put("endtime", this.endTime == null ? "" : this.endTime);
            json.put("nextreqtime", this.nextReqTime);
            json.put("lastreqtime", this.lastReqTime);
            json.put("jobid", this.jobId == null ? "" : this.jobId);
            json.put("status", this.status == null ? "" : this.status);
            json.put("pversion", this.pVersion == null ? "" : this.pVersion);

            // 加载状态
            JSONObject loadFlag = new JSONObject();
            loadFlag.put("isupload", this.isUpload);
            loadFlag.put("bigdata", this.bigData);
            json.put("loadflag", loadFlag);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 清理传输状态
     */
    public void clearTransferState() {
        this.bigData = 0;
        this.isUpload = 0;
        this.startTime = "";
        this.endTime = "";
        // With lastReqTime at -1, the elapsed time in isExpired is the current epoch milliseconds
        // plus one, so isExpired returns false for any realistic nextReqTime.
        this.lastReqTime = -1;
    }

    /**
     * 清理上传和大数据的状态
     */
    public void resetLoadFlags() {
        this.bigData = 0;
        this.isUpload = 0;
    }

    /**
     * 是否是同一个账号
     */
    public boolean isSameAccount(SyncRecord syncRecord) {
        // A field that is empty or null on this record makes the match fail even when the other
        // record holds the same empty value; a null argument returns false.
        boolean userValid = false;
        boolean qsIdValid = false;
        boolean accountValid = false;
        if (syncRecord != null) {
            if (!TextUtils.isEmpty(this.userId) && this.userId.equals(syncRecord.userId)) {
                userValid = true;
            }

            if (!TextUtils.isEmpty(this.qsId) && this.qsId.equals(syncRecord.qsId)) {
                qsIdValid = true;
            }

            if (!TextUtils.isEmpty(this.account) && this.account.equals(syncRecord.account)) {
                accountValid = true;
            }

            return userValid && qsIdValid && accountValid;
        }
        return false;
    }

    /**
     * 获取与当前记录券商及账号匹配的账号列表
     */
    public ArrayList<AccountInfo> getMatchingEntries() {
        ArrayList<AccountInfo> matchingAccounts = new ArrayList<>();
        ArrayList<AccountInfo> accounts = AccountManager.getInstance().getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo accountInfo = accounts.get(i);

            boolean qsIdMatch = false;
            // An entry must first have a qsId equal to this record's. Then either its accountId
            // or, failing that, its accountNo must equal this record's account. The else branch
            // means each entry is added at most once.
            if (accountInfo != null && accountInfo.getQsId() != null && accountInfo.getQsId().equals(this.qsId)) {
                qsIdMatch = true;
            }

            if (qsIdMatch) {
                String accountId = accountInfo.getAccountId();
                if (accountId != null && accountId.equals(this.account)) {
                    matchingAccounts.add(accountInfo); // 加入到列表
                } else {
                    String accountNo = accountInfo.getAccountNo();
                    if (accountNo != null && accountNo.equals(this.account)) {
                        matchingAccounts.add(accountInfo); // 加入到列表
                    }
                }
            }
        }
        return matchingAccounts;
    }

    /**
     * nextReqTime 为正且距上次请求未满 nextReqTime 小时时返回 true
     *
     * @return 是否仍在请求间隔内
     */
    public boolean isExpired() {
        // Example: nextReqTime 2 gives a window of 7,200,000 ms. If 1,800,000 ms have passed since
        // lastReqTime the result is true, and once 7,200,000 ms have passed it is false. The long
        // cast keeps the product from overflowing int for large hour counts.
        long pastInMillis = System.currentTimeMillis() - this.lastReqTime;
        return this.nextReqTime > 0 && pastInMillis < ((long) this.nextReqTime * HOUR_IN_MILLIS);
    }

    /**
     * 是否仅上传的
     *
     * @return
     */
    public boolean isUploadOnly() {
        // True only for isUpload 1 together with bigData 0; any other value of either flag gives
        // false.
        return this.isUpload == 1 && this.bigData == 0;
    }

    /**
     * 判断当前账号是否在匹配列表中
     *
     * @return
     */
    public boolean hasActiveEntry() {
        // 匹配的实体列表
        ArrayList<AccountInfo> matchingEntries = getMatchingEntries();
        AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();

        // Returns false without looking further when nothing matches or AccountManager reports no
        // current account.
        if (!matchingEntries.isEmpty() && currentAccount != null) {
            Iterator<AccountInfo> it = matchingEntries.iterator();
            while (it.hasNext()) {
                if (it.next().matches(currentAccount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 同一账号时，从传入的实体 {@code param} 拷贝值
     *
     * @param param
     */
    public void copyFrom(SyncRecord param) {
        // userId, qsId and account are not copied, since the check already requires them to be
        // equal; every other field, including wtId and dirty, is overwritten.
        if (isSameAccount(param)) {
            this.wtId = param.wtId;
            this.support = param.support;
            this.agreement = param.agreement;
            this.startTime = param.startTime;
            this.endTime = param.endTime;
            this.dataFlag = param.dataFlag;
            this.nextReqTime = param.nextReqTime;
            this.lastReqTime = param.lastReqTime;
            this.dirty = param.dirty;
            this.isUpload = param.isUpload;
            this.bigData = param.bigData;
            this.jobId = param.jobId;
            this.status = param.status;
            this.pVersion = param.pVersion;
        }
    }
}
