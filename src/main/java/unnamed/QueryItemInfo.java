package unnamed;

/**
 * Plain holder for one query result row; extra stays null until set.
 */
public class QueryItemInfo {
    private int count;
    private String code;
    private String extra = null;
    private String name;
    private String price;
    /**
     * Ordering position, settable apart from the row data.
     */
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

    public void setSortIndex(int i) {
        sortIndex = i;
    }

    public void setName(String str) {
        name = str;
    }

    public void setExtra(String str) {
        extra = str;
    }

    public void setCode(String str) {
        code = str;
    }

    public void setPrice(String str) {
        price = str;
    }

    public void setCount(int i) {
        count = i;
    }

    public void setTime(String str) {
        time = str;
    }

    public void setStatus(int i) {
        status = i;
    }
}
