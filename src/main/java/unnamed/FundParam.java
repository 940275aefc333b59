/*
 * Carries three public, mutable string fields that are set and read directly, with no checks or
 * defaults, so each starts as null.
 */
package unnamed;

/**
 * The fund a picker hands back to the page that opened it (the redemption page OpenFundSh reads it
 * from its runtime parameter): the fund's code (summary), its unit and date, sent on with the page's
 * requests as 36676, 36684 and 36688.
 */
public class FundParam {
    public String summary;
    public String unit;
    public String date;
}
