/*
 * An immutable holder of one account string, set once in the constructor.
 */
package unnamed;

/** An account the user asked to add; recorded as added once it has logged in. */
public class AddedAccountInfo {
    private final String account;

    public AddedAccountInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
