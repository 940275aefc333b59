/*
 * Plain public fields named after the JSON keys; the price is kept as a string, and the list is
 * null until filled.
 */
package com.evtanix.android.dllc.jsonbean;

import java.util.List;

/** The day's new shares as the information server lists them (today_newstock_url): {"data":[{code, name, price}]}. */
public class GxgsgList {
    public List<Data> data;

    /** A new share: its code, name and issue price. */
    public static class Data {
        public String code;
        public String name;
        public String price;
    }
}
