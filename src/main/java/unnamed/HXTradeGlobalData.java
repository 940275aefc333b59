/*
 * A process-wide singleton whose initialize loads CacheHolder once; later calls return at once.
 */
package unnamed;

/**
 * Trade data shared by every page that an outside caller may open directly (SdkGotoFrameHelper):
 * made ready once, before the first such page opens.
 */
public final class HXTradeGlobalData {
    private static final HXTradeGlobalData INSTANCE = new HXTradeGlobalData();
    private volatile boolean initialized;

    private HXTradeGlobalData() {
    }

    public static HXTradeGlobalData getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized lets concurrent first calls load only once. If load throws, the flag stays
     * false and the next call tries again.
     */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        CacheHolder.INSTANCE.load();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
