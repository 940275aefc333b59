/*
 * A plain holder that the declaration page fills field by field and reads back later. All fields
 * are strings that start null; nothing is checked or converted.
 */
package com.evtanix.optimize;

/**
 * A row of the older HK behaviour declaration's stock list (ComBehaviourDeclareAll, its page 21619): the stock, its
 * market (8 Shanghai, 9 Shenzhen), the business type, the stock's name, the behaviour code and the serial number.
 */
public class BehaviourItem {
    private String stockCode;
    /**
     * Kept as the market's code text, such as "8" or "9", and not parsed.
     */
    private String marketType;
    private String businessType;
    private String stockName;
    private String behaviourCode;
    private String serialNo;

    /**
     * The page argument is not kept; a new item has every field null until its setters run.
     */
    public BehaviourItem(Object page) {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getBehaviourCode() {
        return behaviourCode;
    }

    public void setBehaviourCode(String behaviourCode) {
        this.behaviourCode = behaviourCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
