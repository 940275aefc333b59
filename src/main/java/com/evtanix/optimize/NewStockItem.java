/*
 * Plain holder for one new share row, which the batch page fills and the adapter displays and
 * edits.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/**
 * One of today's new shares on the batch subscription page ({@link XgsgPLNewRule}): code, name,
 * issue price, the per-share subscription limits, market, and the amount the user types.
 */
public class NewStockItem {
    public String code;
    public String name;
    public String price;
    public String topLimit;
    public String bottomLimit;
    public String market;
    /**
     * Null until typed; the adapter shows null as empty and sets it to "" when the row is
     * unticked.
     */
    public String amount;

    public NewStockItem(XgsgPLNewRule page) {
    }
}
