/*
 * A plain holder of public code and name; the constructor takes name first, then code.
 */
package unnamed;

/** A row of a trade page's list of stocks (name and code). */
public class ListStockInfo {
    public String code;
    public String name;

    public ListStockInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
