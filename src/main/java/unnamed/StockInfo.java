package unnamed;

/**
 * A stock the UI passes between frames: code, name and market code.
 */
public class StockInfo {
    private String code;
    private String name;
    private String marketCode;

    public StockInfo() {
    }

    public StockInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public StockInfo(String code, String name, String marketCode) {
        this.code = code;
        this.name = name;
        this.marketCode = marketCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }
}
