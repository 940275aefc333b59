/*
 * Plain mutable holder for one chosen stock's code, name, basic info, market and source. Nothing
 * is validated: unset strings and info stay null, and the market stays 0. Getters return the
 * stored references directly, so changing the returned EQBasicStockInfo changes the one held here.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * 选中的股票
 */
public class StockSelection {

    // 选中股票代码
    private String stockCode;
    // 选中股票名称
    private String stockName;
    // 选中股票的eq股票信息
    private EQBasicStockInfo stockInfo;
    // 选中股票市场
    private int marketType;
    // 选中股票来源
    private String source;

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public int getMarketType() {
        return marketType;
    }

    public String getSource() {
        return source;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
