/*
 * Mutable record of one trade account. It is made holding its number, the current time and the
 * configured broker id, then filled through setters or copyFrom. matches treats broker id, number
 * and kind together as its identity. Kind is set only by create and is never copied, so a copy
 * keeps its own kind. The static helpers turn a number into display text, either plain or masked.
 */
package unnamed;

/**
 * A logged-in trade account: its id and when it was last active (ms); for the one-account log-in
 * also its kind (1 fund, 2 credit), account type, password and the log-in fields of its branch.
 */
public class AccountInfo {
    private String account;
    private long lastActiveTime;
    private String qsId;
    private String qsName;
    private AccountTypeTable qsInfo;
    /**
     * 1 for fund and 2 for credit; it stays 0 when the object comes from the constructor, and
     * isCredit treats 0 as not credit.
     */
    private int kind;
    private int accountType;
    private String accountTypeCode;
    private String accountTypeText;
    private String password;
    private String exchange;
    private String subType;
    private String branchId;
    private String accountId;
    private int market;
    private String orgCode;
    private int mode;
    private boolean secure;
    private String accountName;
    private String loginNo;

    public AccountInfo(String account) {
        this.account = account;
        // Time is in ms since the epoch, starting when the object is created.
        this.lastActiveTime = System.currentTimeMillis();
        BaseConfig config = BaseConfig.getInstance();
        // If BaseConfig has no instance yet, qsId stays null; matches still works, because
        // TextUtils.equals treats two nulls as equal.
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

    /** An empty account of the given kind: 1 fund account, 2 credit account. */
    public static AccountInfo create(int kind) {
        // The account number starts as null; the caller sets it later with setAccountKey.
        AccountInfo info = new AccountInfo(null);
        info.kind = kind;
        return info;
    }

    /** Takes every field of other but the kind. */
    public void copyFrom(AccountInfo other) {
        account = other.account;
        lastActiveTime = other.lastActiveTime;
        qsId = other.qsId;
        qsName = other.qsName;
        // Only the reference is copied, so both accounts then share one qsInfo entry.
        qsInfo = other.qsInfo;
        accountType = other.accountType;
        accountTypeCode = other.accountTypeCode;
        accountTypeText = other.accountTypeText;
        password = other.password;
        exchange = other.exchange;
        subType = other.subType;
        branchId = other.branchId;
        accountId = other.accountId;
        market = other.market;
        orgCode = other.orgCode;
        mode = other.mode;
        secure = other.secure;
        accountName = other.accountName;
        loginNo = other.loginNo;
    }

    /** The account number. */
    public String getAccountNo() {
        return account;
    }

    /** The same account as other: one broker, one account number, one kind. */
    public boolean matches(AccountInfo other) {
        // A null other never matches. equals is not overridden, so a list's contains() compares by
        // reference, not by this test.
        return other != null && android.text.TextUtils.equals(qsId, other.qsId)
                && android.text.TextUtils.equals(account, other.account) && kind == other.kind;
    }

    /** Sets the account number (the key of the one-account list). */
    public void setAccountKey(String accountKey) {
        // Sets the same field that getAccount and getAccountNo return.
        this.account = accountKey;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountTypeCode(String accountTypeCode) {
        this.accountTypeCode = accountTypeCode;
    }

    public void setAccountTypeText(String accountTypeText) {
        this.accountTypeText = accountTypeText;
    }

    public void setTime(long time) {
        this.lastActiveTime = time;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getExchange() {
        return exchange;
    }

    public String getSubType() {
        return subType;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getMarket() {
        return market;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSecure() {
        return secure;
    }

    /** Whether this is a credit (margin) account. */
    public boolean isCredit() {
        return kind == 2;
    }

    /** The holder's name (the suitability protocols' %name%). */
    public String getName() {
        return accountName;
    }

    /** The branch (营业部) the account is opened at (the suitability protocols' %yyb%). */
    public String getYyb() {
        // Returns branchId, the same value as getBranchId.
        return branchId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginNo() {
        return loginNo;
    }

    /** The account number as it is. */
    public static String toPlainText(String accountNo) {
        // Null becomes empty text, so the result can be shown directly.
        return accountNo == null ? "" : accountNo;
    }

    /** The account number with all but its last four digits masked. */
    public static String toMaskedText(String accountNo) {
        if (accountNo == null) {
            return "";
        }
        // A number of four characters or fewer is shown unmasked.
        int keep = Math.min(4, accountNo.length());
        StringBuilder sb = new StringBuilder();
        // One star for each hidden character, so "123456789" gives "*****6789".
        for (int i = 0; i < accountNo.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(accountNo.substring(accountNo.length() - keep)).toString();
    }
}
