/*
 * A single instance, made when the class loads, holds a HashMap from indicator id to Indicator; it
 * is filled through the live map getIndicatorMap returns, and getTechName reads it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the quote server's technical indicators: id to indicator (its name). The
 * user-behaviour tracking names indicators from it and falls back to built-in names for the ids
 * it doesn't hold.
 */
public class StockCacheManager {

    /** One technical indicator: its id and name. */
    public static class Indicator {
        /**
         * Immutable: id and name are fixed by the constructor.
         */
        private final int id;
        private final String name;

        public Indicator(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private static final StockCacheManager INSTANCE = new StockCacheManager();

    /**
     * Starts empty, and no method in this class adds to it.
     */
    private final Map<Integer, Indicator> indicatorMap = new HashMap<>();

    private StockCacheManager() {
    }

    public static StockCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached indicators by id. */
    public Map<Integer, Indicator> getIndicatorMap() {
        return indicatorMap;
    }

    /** The name of the cached indicator id, or null when it is not cached. */
    public String getTechName(int id) {
        Indicator indicator = indicatorMap.get(id);
        return indicator != null ? indicator.getName() : null;
    }

    /** The K-lines kept beyond a chart's own: none here (each chart holds its reply). */
    public int getMaxCount() {
        // Always 0, whatever has been cached.
        return 0;
    }
}
