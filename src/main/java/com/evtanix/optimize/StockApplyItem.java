/*
 * Plain holder of one row's state; its fields are public and start at false, 0 or null until the
 * page fills them.
 */
package com.evtanix.optimize;

/** A contract of the batch extension list: its stock, number and end date, whether it is ticked, the days asked and the end date they give. */
public class StockApplyItem {
    public boolean selected;
    public int days;
    public String stockCode;
    public String stockName;
    public String contractNo;
    public String endDate;
    public String expectedEndDate;

    public StockApplyItem(Object page, Object unused) {
    }
}
