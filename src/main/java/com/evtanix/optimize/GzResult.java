/*
 * Three quote figures held as display strings, each starting as "--" so the page shows dashes
 * until set replaces them with real values.
 */
package com.evtanix.optimize;

/** The growth-enterprise transfer quote's figures the page lists: reference deal price, matched and unmatched volume. */
public class GzResult {
    private String ckcjj = "--";
    private String ppl = "--";
    private String wppl = "--";

    public String getCkcjj() {
        return ckcjj;
    }

    public String getPpl() {
        return ppl;
    }

    public String getWppl() {
        return wppl;
    }

    /**
     * Package-private, so only code in this package can fill the figures, and it always replaces
     * all three together; each value is stored exactly as given, null included.
     */
    void set(String ckcjj, String ppl, String wppl) {
        this.ckcjj = ckcjj;
        this.ppl = ppl;
        this.wppl = wppl;
    }
}
