/*
 * A mutable value object: most fields are public and set directly by whichever page builds it,
 * while the contract number sits behind a getter and setter. Every field starts null, or 0 for
 * marketType, and the constructors only set name, code and market id.
 */
package com.evtanix.optimize;

/**
 * A stock as the older trade pages pass it between their search lists, inputs and requests:
 * name, code, market id (decimal text) and market name, plus what a page adds for its own use
 * (account, amounts, the row's extra field, the contract numbers of a debt).
 */
public class StockInfo {

    public String stockName;
    public String stockCode;
    /** Market id, decimal text ("17", "33"...). */
    public String marketId;
    /** Market name or market text of a row. */
    public String marketName;
    /** Market type from the request manager's code rules. */
    public int marketType;
    /** Market id of a table row's code hash. */
    public String codeHash;
    /** Shareholder account of the stock. */
    public String accountCode;
    /** Amount a trade page offers (can buy / can sell). */
    public String amount;
    public String debtAmount;
    /** The row's extra field (id 3663 or the adapter's extra). */
    public String extraInfo;
    /** News list type and url when the stock opens a news list. */
    public String type;
    public String url;

    private String contractNo;

    public StockInfo() {
    }

    public StockInfo(String stockName, String stockCode) {
        this.stockName = stockName;
        this.stockCode = stockCode;
    }

    public StockInfo(String stockName, String stockCode, String marketId) {
        // Chains to the two-argument constructor, so name and code are set the same way in both.
        this(stockName, stockCode);
        this.marketId = marketId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    @Override
    public String toString() {
        // Shows only name, code and market id; new StockInfo(null, "123456") gives
        // StockInfo{name=null, code=123456, marketId=null}.
        return "StockInfo{name=" + stockName + ", code=" + stockCode + ", marketId=" + marketId + "}";
    }
}
