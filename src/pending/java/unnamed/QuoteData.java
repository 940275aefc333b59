/*
 * Mutable value holder for one quote: price, volume, count, type, code, rate and an extra source
 * object, plus a separate logged-in flag. Its plain getters and setters do no checks.
 */
package unnamed;

public class QuoteData {
    private float price;
    private int volume;
    private int count;
    private int type;
    private String code;
    private float rate;
    private StockQuoteSource extra;

    /**
     * Leaves the numbers at zero, code and extra null, and loggedIn false until the setters run.
     */
    public QuoteData() {

    }

    /**
     * Sets every field except loggedIn, which stays false.
     */
    public QuoteData(float price, int volume, int count, int type, String code, float rate, StockQuoteSource extra) {
        this.price = price;
        this.volume = volume;
        this.count = count;
        this.type = type;
        this.code = code;
        this.rate = rate;
        this.extra = extra;
    }

    public float getPrice() {
        return price;
    }

    public int getVolume() {
        return volume;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public float getRate() {
        return rate;
    }

    public StockQuoteSource getExtra() {
        return extra;
    }

    public String getCode() {
        return code;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setExtra(StockQuoteSource extra) {
        this.extra = extra;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Neither constructor sets this; only setLoggedIn changes it.
     */
    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
