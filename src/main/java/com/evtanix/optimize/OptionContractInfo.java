/*
 * A StockInfo plus an option kind set once in the constructor. The name and code go to StockInfo's
 * constructor in that order.
 */
package com.evtanix.optimize;

/**
 * An option contract as the options trade page (StockOptionTransaction) works on it: its code (stockCode), name
 * (stockName) and kind ("C" a call, "P" a put; only a call can be covered).
 */
public class OptionContractInfo extends StockInfo {
    /**
     * Final and not checked, so any string given, null included, is kept as it is.
     */
    private final String optionType;

    public OptionContractInfo(String name, String code, String optionType) {
        super(name, code);
        this.optionType = optionType;
    }

    public String getOptionType() {
        return optionType;
    }
}
