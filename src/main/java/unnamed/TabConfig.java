/*
 * One shared Header for all callers; the private constructor forbids instances.
 */
package unnamed;

/**
 * The bottom bar's configuration: its titles are those of the frame table's tabs.
 */
public final class TabConfig {
    public static final Header tabNames = new Header();

    private TabConfig() {
    }
}
