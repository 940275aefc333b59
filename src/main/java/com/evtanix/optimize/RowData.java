package com.evtanix.optimize;

/**
 * A margin contract row handed from the contract list (RzrqHyzqListPage) to the extension page
 * (RzrqHyzqApply): contract number, stock, debt amount (3662), volume (3663), type (1009),
 * category (2109), the date it arose and its end date.
 */
public class RowData {
    public String contractNo;
    public String stockCode;
    public String stockName;
    public String debtAmount;
    public String debtVolume;
    public String debtType;
    public String debtCategory;
    public String occurDate;
    public String endDate;
}
