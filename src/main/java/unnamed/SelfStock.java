/*
 * An immutable value: three strings set once in the constructor, with getters only and no equality
 * beyond identity.
 */
package unnamed;

/** A stock of the user's watch list: code, name and market. */
public class SelfStock {
    private final String code;
    private final String name;
    private final String market;

    public SelfStock(String code, String name, String market) {
        this.code = code;
        this.name = name;
        this.market = market;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMarket() {
        return market;
    }
}
