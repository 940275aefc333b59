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
     * 3,600,000 ms, used to turn nextReqTime hours into milliseconds.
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
     * "-100" is also the status fromJson assigns when it does not read status from the JSON.
     */
    public String status = "-100";
    public String pVersion;

    /**
     * Only copied by copyFrom; neither fromJson nor toJson carries it.
     */
    public boolean dirty = false;
    public int isUpload;
    public int bigData;


    public SyncRecord(String str, String str2, String str3, String str4) {
        this.userId = str;
        this.account = str2;
        this.qsId = str3;
        this.wtId = str4;
    }

    /**
     * 根据 json 创建实体对象
     *
     * @param jSONObject
     * @param withStatusCode
     */
    public static SyncRecord fromJson(JSONObject jSONObject, boolean withStatusCode) {
        // Stays null when the JSON object is null, so callers must handle a null result.
        SyncRecord syncRecord = null;
        if (jSONObject != null) {
            String optString = jSONObject.optString("userid");
            String optString2 = jSONObject.optString("account");
            String optString3 = jSONObject.optString("qsid");
            String optString4 = jSONObject.optString("wtid");
            String optString5 = jSONObject.optString("support");
            String optString6 = jSONObject.optString("agreement");
            String optString7 = jSONObject.optString("dataflag");
            String optString8 = jSONObject.optString("starttime");
            String optString9 = jSONObject.optString("endtime");
            String optString10 = jSONObject.optString("jobid");
            String optString11 = jSONObject.optString("pversion");
            // Without withStatusCode the record counts as just requested now; with it, lastreqtime
            // and status come from the JSON, and a missing lastreqtime gives 0.
            long currentTimeMillis = System.currentTimeMillis();
            String statusCode = "-100";
            if (withStatusCode) {
                currentTimeMillis = jSONObject.optLong("lastreqtime");
                statusCode = jSONObject.optString("status");
            }

            // 加载状态
            JSONObject optJSONObject = jSONObject.optJSONObject("loadflag");
            int isUpload = 0;
            int bigData = 0;
            // A missing loadflag object leaves both flags at 0.
            if (optJSONObject != null) {
                isUpload = optJSONObject.optInt("isupload");
                bigData = optJSONObject.optInt("bigdata");
            }

            int nextReqTime = jSONObject.optInt("nextreqtime");

            syncRecord = new SyncRecord(optString, optString2, optString3, optString4);
            syncRecord.support = optString5;
            syncRecord.agreement = optString6;
            syncRecord.dataFlag = optString7;
            syncRecord.nextReqTime = nextReqTime;
            syncRecord.lastReqTime = currentTimeMillis;

            syncRecord.startTime = optString8;
            syncRecord.endTime = optString9;
            syncRecord.isUpload = isUpload;
            syncRecord.bigData = bigData;

            syncRecord.jobId = optString10;
            syncRecord.status = statusCode;
            syncRecord.pVersion = optString11;
        }
        return syncRecord;
    }

    /**
     * 将当前实体实例转为 json 数据对象
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Null strings are written as "" so every key is present; reading back gives "" rather
            // than null.
            jSONObject.put("userid", this.userId == null ? "" : this.userId);
            jSONObject.put("account", this.account == null ? "" : this.account);
            jSONObject.put("qsid", this.qsId == null ? "" : this.qsId);
            jSONObject.put("wtid", this.wtId == null ? "" : this.wtId);
            jSONObject.put("support", this.support == null ? "" : this.support);
            jSONObject.put("agreement", this.agreement == null ? "" : this.agreement);
            jSONObject.put("dataflag", this.dataFlag == null ? "" : this.dataFlag);
            jSONObject.put("starttime", this.startTime == null ? "" : this.startTime);
            jSONObject.put("endtime", this.endTime == null ? "" : this.endTime);
            jSONObject.put("nextreqtime", this.nextReqTime);
            jSONObject.put("lastreqtime", this.lastReqTime);
            jSONObject.put("jobid", this.jobId == null ? "" : this.jobId);
            jSONObject.put("status", this.status == null ? "" : this.status);
            jSONObject.put("pversion", this.pVersion == null ? "" : this.pVersion);

            // 加载状态
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("isupload", this.isUpload);
            jSONObject2.put("bigdata", this.bigData);
            jSONObject.put("loadflag", jSONObject2);
        }
        catch (JSONException e) {
            // A put failure is only logged; the partially filled object is still returned.
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * 清理传输状态
     */
    public void clearTransferState() {
        this.bigData = 0;
        this.isUpload = 0;
        this.startTime = "";
        this.endTime = "";
        // -1 makes the elapsed time in isExpired huge, so the interval check fails until a new
        // request time is stored.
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
        boolean userValid = false;
        boolean qsIdValid = false;
        boolean accountValid = false;
        if (syncRecord != null) {
            // All three of userId, qsId and account must be non-empty on this record and equal to
            // the other's; empty values never match.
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
        ArrayList<AccountInfo> arrayList = new ArrayList<>();
        ArrayList<AccountInfo> accounts = AccountManager.getInstance().getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo accountInfo = accounts.get(i);

            boolean qsIdMatch = false;
            // Matching needs qsId equal; the account then may equal either the account id or the
            // account number, and each entry is added at most once.
            if (accountInfo != null && accountInfo.getQsId() != null && accountInfo.getQsId().equals(this.qsId)) {
                qsIdMatch = true;
            }

            if (qsIdMatch) {
                String accountId = accountInfo.getAccountId();
                if (accountId != null && accountId.equals(this.account)) {
                    arrayList.add(accountInfo); // 加入到列表
                } else {
                    String accountNo = accountInfo.getAccountNo();
                    if (accountNo != null && accountNo.equals(this.account)) {
                        arrayList.add(accountInfo); // 加入到列表
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * nextReqTime 为正且距上次请求未满 nextReqTime 小时时返回 true
     *
     * @return 是否仍在请求间隔内
     */
    public boolean isExpired() {
        // Example: nextReqTime 2 allows 7,200,000 ms; 1,000,000 ms after lastReqTime this returns
        // true. Zero or negative nextReqTime always gives false.
        long pastInMillis = System.currentTimeMillis() - this.lastReqTime;
        // The cast to long keeps nextReqTime * 3,600,000 from overflowing int for large hour
        // counts.
        return this.nextReqTime > 0 && pastInMillis < ((long) this.nextReqTime * HOUR_IN_MILLIS);
    }

    /**
     * 是否仅上传的
     *
     * @return
     */
    public boolean isUploadOnly() {
        // True only for isUpload exactly 1 together with bigData exactly 0.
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

        // False when there is no current account or no stored account matches this record.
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
        // Identity fields userId, account and qsId are left unchanged; nothing is copied when
        // isSameAccount fails, including for null.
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
