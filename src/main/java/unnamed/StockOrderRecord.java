/*
 * A Gson-mapped record holding an order number, a stock code and a market id; every field may be
 * null, and toString prints a null field as null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class StockOrderRecord {

    @SerializedName("order")
    public Long order;

    @SerializedName("stockCode")
    public String stockCode;

    @SerializedName("marketId")
    public String marketId;

    @Override
    public String toString() {
        return "Stock{" + "order=" + order + ", stockCode='" + stockCode + '\'' + ", marketId='" + marketId + '\'' + '}';
    }
}
