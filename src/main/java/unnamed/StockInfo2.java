/*
 * Gson model that holds a stock's market id, code and name under JSON keys of the same names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class StockInfo2 {
    @SerializedName("marketId")
    public String marketId;
    @SerializedName("stockCode")
    public String stockCode;
    @SerializedName("stockName")
    public String stockName;
}
