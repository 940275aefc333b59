/*
 * Holds a stock's identity as three public final strings, set once by the constructor and never
 * changed afterwards.
 */
package unnamed;

/** A stock named by its code and market (and its name when known). */
public class StockKey {
    public final String name;
    public final String code;
    public final String market;

    public StockKey(String name, String code, String market) {
        this.name = name;
        this.code = code;
        this.market = market;
    }
}
