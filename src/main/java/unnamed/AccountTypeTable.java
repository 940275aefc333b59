package unnamed;

import java.util.ArrayList;

/** One broker/branch entry of the trade log-in page, with the accounts stored under it. */
public class AccountTypeTable {
    public String qsname;
    public String yybname;
    public int index;
    public String accountType;
    public String getzb;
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
        if (!accountList.contains(info)) {
            accountList.add(info);
        }
    }
}
