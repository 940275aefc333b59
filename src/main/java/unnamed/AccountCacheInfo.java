/*
 * Plain holder of one remembered log-in, with public fields filled by the log-in page.
 * AccountCacheManager writes these fields to JSON and reads them back, except the password, which
 * it never stores.
 */
package unnamed;

/** A trade account remembered on this device by the log-in page, with the branch and type it logged in under. */
public class AccountCacheInfo {
    public String account;
    public String displayAccount;
    public String password;
    public boolean saveAccount;
    public boolean savePassword;
    public int accountTypeIndex;
    public int yybIndex;
    public String accountType;
    public String qsName;
    public String yybName;
    public boolean isXYyyb;
    public String brokerInfo;
    public String branchInfo;
    public String serverInfo;
    public String extraInfo;
}
