/*
 * Same int-keyed string map as LoanItem. The page argument is ignored, an unset column reads as
 * null, and LoanRequester reads columns 0, 1 and 3 from it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

import java.util.HashMap;

/**
 * One ticked holding of the older loan page (MicroLoan) as its confirmation lists it and its loan
 * request sends it, by column: 0 the stock, 1 the shares pledged, 2 the repayment, 3 the amount.
 */
public class LoanRow {
    private final HashMap<Integer, String> values = new HashMap<>();

    public LoanRow(MicroLoan page) {
    }

    public void setValue(int key, String value) {
        values.put(key, value);
    }

    public String getValue(int key) {
        return values.get(key);
    }
}
