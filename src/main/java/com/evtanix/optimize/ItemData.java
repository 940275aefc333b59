/*
 * Mutable record of one payment-order row; the row binding in ListItemAdapter writes checked and
 * sequence as the user acts, then asks the page to refresh its OK button.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;

/**
 * One allotted new share on the payment-order page ({@link StockApplyJksx}): its code, name,
 * allotment and payment dates, the amount to pay, its payment sequence number and whether the row
 * is checked.
 */
public class ItemData {
    public String stockCode;
    public String stockName;
    public String stockDate;
    public String zqDate;
    public String sequence;
    public double payAmount;
    public boolean checked;

    public ItemData(StockApplyJksx page, Object tag) {
    }
}
