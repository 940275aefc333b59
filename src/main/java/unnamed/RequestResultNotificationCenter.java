/*
 * Holds one process-wide DataHolder. setShijiaData stores the map, and readers get null until it
 * is first set. The field is volatile, so a map set on one thread is seen on others. The map
 * object itself is stored and returned, so a change made to it reaches every reader.
 */
package unnamed;

import java.util.HashMap;

/** Keeps the results that several pages read after one request: the market-order types (ShijiaDataManager). */
public final class RequestResultNotificationCenter {
    private static final RequestResultNotificationCenter INSTANCE = new RequestResultNotificationCenter();
    private final DataHolder dataHolder = new DataHolder();

    private RequestResultNotificationCenter() {
    }

    public static RequestResultNotificationCenter getInstance() {
        return INSTANCE;
    }

    public DataHolder getDataHolder() {
        return dataHolder;
    }

    /** The results kept. */
    public static final class DataHolder {
        private volatile HashMap<String, String> shijiaData;

        public void setShijiaData(HashMap<String, String> shijiaData) {
            this.shijiaData = shijiaData;
        }

        public HashMap<String, String> getShijiaData() {
            return shijiaData;
        }
    }
}
