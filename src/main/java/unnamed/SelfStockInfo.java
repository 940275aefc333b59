/*
 * A mutable holder with public fields. The three-argument constructor leaves owned at 0, the empty
 * constructor leaves every field at its default, and toString leaves owned out.
 */
package unnamed;

/**
 * A stock of the local stock list (search results, recent and self-selected stocks): code, name,
 * market id and whether the user holds it (owned = 1).
 */
public class SelfStockInfo {

    public String code;
    public String name;
    public int market;
    public int owned;

    public SelfStockInfo() {
    }

    public SelfStockInfo(String code, String name, int market) {
        this.code = code;
        this.name = name;
        this.market = market;
    }

    @Override
    public String toString() {
        return "SelfStockInfo{code=" + code + ", name=" + name + ", market=" + market + "}";
    }
}
