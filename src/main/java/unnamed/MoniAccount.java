/*
 * Holds an account's details as public string fields, next to constant key names, and prints a
 * subset of them in toString.
 */
package unnamed;

public class MoniAccount {

    public static final String userIdKey = "usrid";

    public static final String zcrqKey = "zcrq";

    public static final String jssjKey = "jssj";

    public static final String khzjKey = "khzj";

    public static final String openDateKey = "opendate";

    public static final String yybIdKey = "yybid";

    public static final String yybNameKey = "yybname";

    public static final String flagStartKey = "flagstart";

    public static final String flagEndKey = "flagend";

    public static final String nameKey = "name";

    /**
     * yesValue and defaultValue hold the same string, so a check against either one matches the
     * same flag.
     */
    public static final String yesValue = "1", defaultValue = "1";

    public String fundAccount;

    public String openDate;

    public String settleDate;

    public String customerCode;

    public String userName;

    /**
     * The identifier of the branch that owns the account
     */
    public String yybId;

    public String yybName;

    public String flagStart;

    public String flagEnd;

    public String registerDate;

    @Override
    public String toString() {
        // The labels differ from the field names (fundAccount prints as zjzh, settleDate as jssj),
        // and userName and registerDate are left out.
        return "MoniAccount [zjzh=" + fundAccount + ", yybid=" + yybId
                + ", khzj=" + customerCode + ", yybname=" + yybName
                + ", flagend=" + flagEnd + ", opendate=" + openDate
                + ", jssj=" + settleDate + ", flagstart=" + flagStart
                + "]";
    }
}
