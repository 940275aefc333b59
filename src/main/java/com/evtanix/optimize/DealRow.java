/*
 * Plain holder of one deal row. texts and numbers are filled in after construction and read by
 * index.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hongyuan.TodayDealAll;

/** One row of today's deals: its cells' texts and colours. */
public class DealRow {

    private final TodayDealAll page;
    public String[] texts;
    public int[] numbers;

    public DealRow(TodayDealAll page) {
        this.page = page;
    }
}
