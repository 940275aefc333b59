/*
 * Describes one broker and branch choice on the log-in page along with its account-type table, and
 * collects the accounts filed under it without duplicates.
 */
package unnamed;

import java.util.ArrayList;

/** One broker/branch entry of the trade log-in page, with the accounts stored under it. */
public class AccountTypeTable {
    public String qsname;
    public String yybname;
    public int index;
    public String accountType;
    public String getzb;
    /**
     * getAccountList returns this list itself, so callers change this same list.
     */
    private final ArrayList<AccountInfo> accountList = new ArrayList<>();

    public AccountTypeTable(String qsname, String yybname, int index) {
        this.qsname = qsname;
        this.yybname = yybname;
        this.index = index;
    }

    public ArrayList<AccountInfo> getAccountList() {
        return accountList;
    }

    public void addAccount(AccountInfo info) {
        // contains compares AccountInfo objects by reference, so only the very same object is
        // skipped.
        if (!accountList.contains(info)) {
            accountList.add(info);
        }
    }

    /** The name of the account type whose value is code, from accountType ("name=value|..."); null if none. */
    public String getAccountTypeText(String code) {
        if (accountType == null || code == null) {
            return null;
        }
        // Entries split on '|' or newline. For "Cash=0|Credit=1" and code "1" the result is
        // "Credit", because the text after the '=' must equal the code exactly.
        for (String entry : accountType.split("[|\n]")) {
            int eq = entry.indexOf('=');
            if (eq >= 0 && code.equals(entry.substring(eq + 1))) {
                return entry.substring(0, eq);
            }
        }
        return null;
    }
}
