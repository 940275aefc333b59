/*
 * A Serializable value object with public fields. serialVersionUID is fixed at 1, so orders
 * written earlier read back as long as the fields stay compatible.
 */
package com.evtanix.optimize;

import java.io.Serializable;

/**
 * A pre-set margin order kept in the account's prepay file (RzrqPrepayAdd writes it, RzrqPrepay lists and sends it):
 * the stock, its type (typeId, the list reads it as entrustType), price or market order, the shares and how
 * many times it is sent; the list's tick and the latest prices the list asked for.
 */
public class PrepayOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public int typeId;
    public String typeName;
    public int entrustType;
    public String stockCode;
    public String stockName;
    public String price;
    public boolean priceLocked;
    /** A market order: its kind (2213) in place of a price. */
    public boolean isMarket;
    public String marketType;
    public String decisionCode;
    public String currentPriceCode;
    /** Which price the list shows: 0 none, 1 the latest, 2 and 3 the other two the list asked for (2262, 2263). */
    public String priceMode = "0";
    public int amount;
    /** How many orders of it are sent; the add page writes one order each time. */
    public int repeatCount = 1;
    public int status;
    /**
     * checked, latestPrice and displayPrice are not transient, so a saved order carries its last
     * tick and prices unless they are cleared before writing.
     */
    public boolean checked;
    public String latestPrice;
    public String displayPrice;
}
