/*
 * Wraps one stock name that may be null; the companion's fromTable builds it from a table reply's
 * first row.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** A stock's name as the vote declaration's name query (3338/21617) gives it: the first row's 2103. */
public final class StockNameResult {
    /**
     * A single shared companion instance, reached as StockNameResult.COMPANION.
     */
    public static final Companion COMPANION = new Companion();

    private final String stockName;

    public StockNameResult(String stockName) {
        this.stockName = stockName;
    }

    public String getStockName() {
        return stockName;
    }

    public static final class Companion {
        private Companion() {
        }

        public StockNameResult fromTable(StuffTableStruct struct) {
            String[] names = struct.getData(2103);
            // A missing or empty 2103 column yields a result whose name is null rather than an
            // exception.
            return new StockNameResult(names != null && names.length > 0 ? names[0] : null);
        }
    }
}
