/*
 * A mutable set of public log-in fields with two constructors. The second fills the first eight
 * fields through the first, leaves authFlag null and adds force, source and simulator. Neither
 * constructor sets mode or userId.
 */
package unnamed;

/**
 * What a trade log-in sends: account, passwords, the chosen branch (yyb) and account type, and the
 * extras some log-ins add. LoginRecorder turns it into the request text.
 */
public class LoginRequest {
    public String account;
    public String password;
    public String comPassword;
    public String yybIndex;
    public String accountTypeIndex;
    public String dynamicPassword;
    public String yybInfo;
    public String verifyCode;
    public String authFlag;
    public boolean force;
    public boolean simulator;
    public String mode;
    public String userId;
    public String source;

    /**
     * Leaves force and simulator false, and source, mode and userId null.
     */
    public LoginRequest(String account, String password, String comPassword, String yybIndex,
                        String accountTypeIndex, String dynamicPassword, String yybInfo, String verifyCode,
                        String authFlag) {
        this.account = account;
        this.password = password;
        this.comPassword = comPassword;
        this.yybIndex = yybIndex;
        this.accountTypeIndex = accountTypeIndex;
        this.dynamicPassword = dynamicPassword;
        this.yybInfo = yybInfo;
        this.verifyCode = verifyCode;
        this.authFlag = authFlag;
    }

    public LoginRequest(String account, String password, String comPassword, String yybIndex,
                        String accountTypeIndex, String dynamicPassword, String yybInfo, String verifyCode,
                        boolean force, String source, boolean simulator) {
        // Chains to the first constructor with a null authFlag, so the shared fields are assigned
        // in one place before the three extras.
        this(account, password, comPassword, yybIndex, accountTypeIndex, dynamicPassword, yybInfo, verifyCode,
                null);
        this.force = force;
        this.source = source;
        this.simulator = simulator;
    }

    /** The account-type key a log-in of this broker entry sends: its account types; null without an entry. */
    public static String getAccountTypeKey(AccountTypeTable table) {
        // A null table gives null rather than failing; otherwise the table's accountType field is
        // returned as it is.
        return table != null ? table.accountType : null;
    }
}
