/*
 * Mutable record for one queried item: name, code, price and time as strings, count, status and
 * sort index as ints, plus an optional extra string. Each getter returns what its setter last
 * stored; strings start null and ints 0.
 */
package unnamed;

public class QueryItemInfo {
    private int count;
    private String code;
    /**
     * Explicitly null, the same as the default, so getExtra() returns null until setExtra is
     * called.
     */
    private String extra = null;
    private String name;
    private String price;
    private int sortIndex;
    private int status;
    private String time;

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
