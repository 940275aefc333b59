/*
 * A mutable pair filled field by field after construction; both fields start null.
 */
package com.evtanix.optimize;

/** A fund company of a fund list's company filter: its name and code (an empty code: all companies). */
public class CompanyItem {
    public String name;
    public String code;

    public CompanyItem(Object page) {
    }
}
