/*
 * Plain holder of four strings. Each field starts null and is read or written through an
 * overloaded method of its own name.
 */
package com.evtanix.optimize;

/**
 * One loan product of the loan page (MicroLoanNew): its id, its term, its rate and its period.
 * Each field is read by calling its name with no argument and set by calling it with the value.
 */
public class FundProduct {
    private String id;
    private String term;
    private String rate;
    private String period;

    /**
     * Neither argument is kept, so every field stays null until its setter is called.
     */
    public FundProduct(Object page, Object unused) {
    }

    public String id() {
        return id;
    }

    public void id(String id) {
        this.id = id;
    }

    public String term() {
        return term;
    }

    public void term(String term) {
        this.term = term;
    }

    public String rate() {
        return rate;
    }

    public void rate(String rate) {
        this.rate = rate;
    }

    public String period() {
        return period;
    }

    public void period(String period) {
        this.period = period;
    }
}
