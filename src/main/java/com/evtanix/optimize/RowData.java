/*
 * A plain carrier with public fields and no logic: the list page fills one group of fields and the
 * next page reads them, so both sides must agree on which group is set. Fields never assigned stay
 * null, and matchIndex stays 0.
 */
package com.evtanix.optimize;

/**
 * A margin contract row handed from the contract list (RzrqHyzqListPage) to the extension page
 * (RzrqHyzqApply): contract number, stock, debt amount (3662), volume (3663), type (1009),
 * category (2109), the date it arose and its end date; or an HK vote or corporate-action row handed from
 * its list (HKTPQueryList) to the vote or declaration page: code, name, date, amount and the kind of action
 * (its index in ggt_gsxw_match_list).
 */
public class RowData {
    public String code;
    public String name;
    public String date;
    public String amount;
    public int matchIndex;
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

    /**
     * The margin contract group; neither the constructors nor the setters above touch these
     * fields, so they are set only by direct assignment.
     */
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
