/*
 * Reports a trade account as logged in exactly when AccountManager holds a current account; the
 * single shared instance keeps no state of its own.
 */
package unnamed;

/**
 * Trade-side settings and state: whether a trade account is logged in.
 */
public final class TradeSettings {
    private static final TradeSettings INSTANCE = new TradeSettings();

    private TradeSettings() {
    }

    public static TradeSettings getInstance() {
        return INSTANCE;
    }

    public boolean isTradeLoggedIn() {
        return AccountManager.getInstance().getCurrentAccount() != null;
    }
}
