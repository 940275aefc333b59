/*
 * Plain record with public string fields and no logic. Numeric values such as the exercisable
 * volume are held as strings, and every field is null until it is filled in.
 */
package com.evtanix.optimize;

/**
 * An option contract of the automatic exercise page (StockOptionXQAuto): the contract, its underlying
 * stock, the volume that can be exercised and, when an agreement is signed, its strategy and amount.
 */
public class OptionContract {
    public String contractCode;
    public String contractName;
    public String underlyingStock;
    public String underlyingName;
    public String availableVolume;
    public String agreementAmount;
    public String strategy;
    public String strategyValue;
    public String extraInfo;
}
