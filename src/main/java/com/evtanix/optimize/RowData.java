package com.evtanix.optimize;

/**
 * A margin contract row handed from the contract list (RzrqHyzqListPage) to the extension page
 * (RzrqHyzqApply): contract number, stock, debt amount (3662), volume (3663), type (1009),
 * category (2109), the date it arose and its end date.
 */
public class RowData {
    /** The regular-investment list's row: its fund company and agreement status. */
    public String company;
    public String status;

    public RowData() {
    }

    public RowData(Object page) {
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
