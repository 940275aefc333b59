/*
 * Holds every field as a public, unchecked String, even the rate, days and market type, so numeric
 * use needs parsing by the reader.
 */
package unnamed;

/**
 * A row of the reverse repo list (GuoZhaiRepurchase, shown by GuoZhaiStockInfoListView): the repo's
 * name and code, its market type (19 Shanghai, 35 Shenzhen), the annual rate, the daily income of
 * 100,000 lent, the date principal and interest arrive, and the interest days.
 */
public class GuozhaiStockItem {
    public String name;
    public String code;
    public String type;
    public String annualRate;
    public String dailyProfit;
    public String principalAndInterest;
    public String days;
}
