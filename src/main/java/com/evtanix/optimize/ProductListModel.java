package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** The table of a collective wealth list page (JhlcProductCheDan) as a reply gives it, with the reply's column titles. */
public class ProductListModel extends TableModel {
    public String[] tableHeads;

    public ProductListModel(JhlcProductCheDan page) {
        super(page);
    }

    /** The reply's column titles, which the page's list header shows. */
    @Override
    public String[] headerNames() {
        return tableHeads != null ? tableHeads : super.headerNames();
    }
}
