/*
 * Plain holder of six strings, each null until it is set. The paired no-argument and one-argument
 * methods let the loan page fill an item from a holdings row and read it back later. Nothing is
 * converted or checked, so quantity, price and limit all stay as text.
 */
package com.evtanix.optimize;

/**
 * One pledgeable holding of the loan page (MicroLoanNew): its code and name as the holdings reply
 * gives them, the quantity that may be pledged, the price, the loan limit and the stock id. Each
 * field is read by calling its name with no argument and set by calling it with the value.
 */
public class CollateralItem {
    private String code;
    private String name;
    /**
     * Stored as text exactly as given; nothing here parses it as a number.
     */
    private String available;
    private String price;
    private String loanLimit;
    private String stockId;

    public CollateralItem(Object page, Object unused) {
    }

    public String code() {
        return code;
    }

    public void code(String code) {
        this.code = code;
    }

    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name;
    }

    public String available() {
        return available;
    }

    public void available(String available) {
        this.available = available;
    }

    public String price() {
        return price;
    }

    public void price(String price) {
        this.price = price;
    }

    public String loanLimit() {
        return loanLimit;
    }

    public void loanLimit(String loanLimit) {
        this.loanLimit = loanLimit;
    }

    public String stockId() {
        return stockId;
    }

    public void stockId(String stockId) {
        this.stockId = stockId;
    }
}
