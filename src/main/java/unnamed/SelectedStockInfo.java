/*
 * Carries a picked row's column values as one public array, kept as passed rather than copied.
 */
package unnamed;

/**
 * A holding picked in the options query list (StockOptionQueryStockList): the columns it hands on, in its order
 * (the row's 3617, 3951, 3950, 2167 and 2102 values).
 */
public class SelectedStockInfo {
    public final String[] values;

    public SelectedStockInfo(String... values) {
        this.values = values;
    }
}
