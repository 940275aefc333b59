/*
 * Keeps one holding row for the add-pledge page as strings plus a tick flag. The page fills it
 * from the holdings reply and updates the quantity and tick as the user acts. The list adapter
 * reads it to draw the row, and the fee request reads its code and quantity.
 */
package com.evtanix.optimize;

/**
 * One holding on the add-pledge page (MicroLoanAddPledgeNew): the stock, its market, the quantity
 * that may be pledged, the agreement price and discount rate the server gives for it, and what the
 * user chose (ticked, the quantity to add).
 */
public class PledgeItem {
    /**
     * Numeric values stay strings as the reply gives them; nothing here parses or checks them.
     */
    private String stockCode;
    private String stockName;
    private String market;
    private String discountRate;
    private String availableCount;
    private String agreementStatus;
    private String agreementPrice;
    /**
     * Null until the user enters a quantity; the list then shows a prompt in its place.
     */
    private String pledgeAmount;
    private String pledgeValue;
    /**
     * False by default, so a new row starts unticked.
     */
    private boolean checked;

    /**
     * Both arguments are ignored; all strings start null.
     */
    public PledgeItem(Object page, Object unused) {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public void setAgreementStatus(String agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public String getAgreementPrice() {
        return agreementPrice;
    }

    public void setAgreementPrice(String agreementPrice) {
        this.agreementPrice = agreementPrice;
    }

    /** The price the pledge is valued at: the agreement price. */
    public String getPrice() {
        // Returns the same field as getAgreementPrice, so it is null when the server gave no
        // price.
        return agreementPrice;
    }

    public String getPledgeAmount() {
        return pledgeAmount;
    }

    public void setPledgeAmount(String pledgeAmount) {
        this.pledgeAmount = pledgeAmount;
    }

    public void setPledgeValue(String pledgeValue) {
        this.pledgeValue = pledgeValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
