/*
 * Carries one declaration target as plain mutable fields, where each pair of alias accessors reads
 * and writes one shared field, so whichever setter ran last decides what both getters return.
 * Market and business type start as non-null empty markers, while every string starts as null. The
 * market alone chooses the flag the older requests send.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

/**
 * The record a behaviour declaration is made for: a stock's corporate action (its behaviour code)
 * from the info query, or a declaration of today's list (its trade number and amount). The list's
 * rows name the same fields otherwise (symbol, conductNo, hkMarket, tradeNo, quantity).
 */
public class BehaviorCodeInfo {
    private String stockCode;
    private String stockName;
    private String behaviorCode;
    private String behaviorName;
    private String announcementNo;
    /**
     * Starts as the shared BusinessType.empty instance, so reading it before any set never yields
     * null, and BusinessType.isEmpty reports it empty because its typeId is empty.
     */
    private BusinessType businessType = BusinessType.empty;
    private String startDate;
    private String endDate;
    /**
     * Starts as UNDEFINE rather than null, but setMarket(null) can still make it null, which
     * hasMarket checks for.
     */
    private HKMarket market = HKMarket.UNDEFINE;
    private String tradeNum;
    private String amount;
    /**
     * exchangeCode, secuCode and unitValue have getters only; nothing in this class assigns them.
     */
    private String exchangeCode;
    private String secuCode;
    private String unitValue;

    public String getStockCode() { return stockCode; }
    public void setStockCode(String stockCode) { this.stockCode = stockCode; }
    /**
     * There is no separate symbol field: setSymbol after setStockCode replaces the stock code.
     */
    public String getSymbol() { return stockCode; }
    public void setSymbol(String symbol) { this.stockCode = symbol; }
    /** The stock code the Shenzhen connect's declaration sends (market ids in use). */
    public String getSgtStockCode() { return stockCode; }
    public String getStockName() { return stockName; }
    public void setStockName(String stockName) { this.stockName = stockName; }
    public String getBehaviorCode() { return behaviorCode; }
    public void setBehaviorCode(String behaviorCode) { this.behaviorCode = behaviorCode; }
    public String getConductNo() { return behaviorCode; }
    public void setConductNo(String conductNo) { this.behaviorCode = conductNo; }
    public String getBehaviorName() { return behaviorName; }
    public void setBehaviorName(String behaviorName) { this.behaviorName = behaviorName; }
    public String getAnnouncementNo() { return announcementNo; }
    public void setAnnouncementNo(String announcementNo) { this.announcementNo = announcementNo; }
    public BusinessType getBusinessType() { return businessType; }
    public void setBusinessType(BusinessType businessType) { this.businessType = businessType; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public HKMarket getMarket() { return market; }
    public void setMarket(HKMarket market) { this.market = market; }
    public HKMarket getHkMarket() { return market; }
    public void setHkMarket(HKMarket market) { this.market = market; }
    public String getTradeNum() { return tradeNum; }
    public void setTradeNum(String tradeNum) { this.tradeNum = tradeNum; }
    public String getTradeNo() { return tradeNum; }
    public void setTradeNo(String tradeNo) { this.tradeNum = tradeNo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getQuantity() { return amount; }
    public void setQuantity(String quantity) { this.amount = quantity; }
    public String getExchangeCode() { return exchangeCode; }
    public String getSecuCode() { return secuCode; }
    public String getUnitValue() { return unitValue; }

    /**
     * A null market is not SGT, so getMarketFlag gives "hgt" for null as well as for UNDEFINE.
     */
    public boolean isSgt() { return market == HKMarket.SGT; }

    public boolean hasMarket() { return market != null && market != HKMarket.UNDEFINE; }

    /** The market flag of the older requests (2167): "sgt" or "hgt". */
    public String getMarketFlag() { return isSgt() ? "sgt" : "hgt"; }
}
