/*
 * Two independent code fields, each null until its setter is called; setting one never touches the
 * other.
 */
package com.evtanix.optimize;

/** The stocks last ordered on the buy and sell pages. */
public class TradeManager {

    private String buyStock;
    private String sellStock;

    public String getBuyStock() {
        return buyStock;
    }

    public void setBuyStock(String code) {
        buyStock = code;
    }

    public String getSellStock() {
        return sellStock;
    }

    public void setSellStock(String code) {
        sellStock = code;
    }
}
