/*
 * Only stores two values that the page passes in. setGmfs replaces the mode, which starts at 1,
 * and requestByRefresh records the filter, which starts empty. Neither call sends anything or
 * changes the view.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom part of the bank wealth order page (YhlcRg's cp_info, inflated only with
 * yhlc_cp_rg_support_bottom_list at 10000, which this build's configuration leaves off): it keeps
 * the page's buying mode (1 subscription, 2 purchase) and the last refresh's filter. The list it
 * shows under the form and its request are not in the first commit.
 */
public class YhlcProductInfoQuery extends LinearLayout {
    private int gmfs = 1;
    private String filter = "";

    public YhlcProductInfoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGmfs(int gmfs) {
        this.gmfs = gmfs;
    }

    /**
     * Each call overwrites the previous filter.
     */
    public void requestByRefresh(String filter) {
        this.filter = filter;
    }
}
