/*
 * Keeps the broker list keyed by each entry's index field. addQs replaces a match in place, and
 * getQs returns the first match or null, both by linear scan.
 */
package unnamed;

import java.util.ArrayList;

/** The brokers/branches the trade log-in page lists, and which one and which account type are chosen. */
public class WeituoInfoManager {
    private final ArrayList<AccountTypeTable> qsList = new ArrayList<>();
    private AccountTypeTable currentQs;
    private int yybIndex;
    private int accountTypeIndex;

    public ArrayList<AccountTypeTable> getQsList() {
        // The live list is returned, so a caller's changes show here.
        return qsList;
    }

    /** An entry with the same index replaces the old one, so a reloaded list does not grow. */
    public void addQs(AccountTypeTable qs) {
        for (int i = 0; i < qsList.size(); i++) {
            if (qsList.get(i).index == qs.index) {
                qsList.set(i, qs);
                return;
            }
        }
        qsList.add(qs);
    }

    public AccountTypeTable getQs(int index) {
        for (AccountTypeTable qs : qsList) {
            if (qs.index == index) {
                return qs;
            }
        }
        return null;
    }

    public AccountTypeTable getCurrentQs() {
        return currentQs;
    }

    public void setCurrentQs(AccountTypeTable qs) {
        // currentQs is set only here, and it need not be in qsList.
        currentQs = qs;
    }

    public int getQsIndex() {
        // Returns the value given to setYybIndex.
        return yybIndex;
    }

    public void setYybIndex(int index) {
        yybIndex = index;
    }

    public void setAccountTypeIndex(int index) {
        accountTypeIndex = index;
    }
}
