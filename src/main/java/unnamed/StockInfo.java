/*
 * The getters and setters here read and write the inherited fields stockCode, stockName and
 * marketId, so values set through either class are seen by the other.
 */
package unnamed;

/**
 * A stock the UI passes between frames: code, name and market code, under the name some files import;
 * the same stock as {@link com.evtanix.optimize.StockInfo} (its code, name and market id), so the page
 * it is handed to reads it either way.
 */
public class StockInfo extends com.evtanix.optimize.StockInfo {

    public StockInfo() {
    }

    public StockInfo(String code, String name) {
        // The superclass constructor takes the name first, so the arguments go to it in the
        // opposite order.
        super(name, code);
    }

    public StockInfo(String code, String name, String marketCode) {
        super(name, code, marketCode);
    }

    public String getCode() {
        return stockCode;
    }

    public void setCode(String code) {
        this.stockCode = code;
    }

    public String getName() {
        return stockName;
    }

    public void setName(String name) {
        this.stockName = name;
    }

    public String getMarketCode() {
        return marketId;
    }

    public void setMarketCode(String marketCode) {
        this.marketId = marketCode;
    }
}
