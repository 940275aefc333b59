package unnamed;

/** The list settings the first page's nodes read: this build is a trading app, so its trade node shows. */
public final class StockListConfig {
    private StockListConfig() {
    }

    public static boolean isTradeEnabled() {
        return true;
    }
}
