/*
 * Map from int field id to string value for one holding. The page argument is ignored, an unset
 * key reads as null, and a repeated setValue overwrites the earlier value.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

import java.util.HashMap;

/** One pledgeable holding of the older loan page (MicroLoan), by the field ids of its holdings reply. */
public class LoanItem {
    private final HashMap<Integer, String> values = new HashMap<>();

    public LoanItem(MicroLoan page) {
    }

    public void setValue(int key, String value) {
        values.put(key, value);
    }

    public String getValue(int key) {
        return values.get(key);
    }
}
