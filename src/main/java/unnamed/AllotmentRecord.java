/*
 * Holds one allotment result (name, code, date, quantity, amount) and converts it to and from a
 * JSON object, a pipe-separated string and a display line. fromJson and toJson use the same five
 * keys, so a record survives a round trip between them. fromString fills only date, name, quantity
 * and amount, and leaves stockCode null, so a record built that way fails isValid.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllotmentRecord {
    public String stockName;    // 股票名称
    public String stockCode;    // 股票代码
    public String date;     // 中签日期
    public int number;      // 中签数量
    public double money;    // 中签金额

    private String signMessageFormat = "%s (%s) 已中签%s股，中签金额%s元\r\n"; // 中签消息

    /**
     * 从json获取中签信息.
     */
    public static AllotmentRecord fromJson(JSONObject message) {
        if (message != null) {
            AllotmentRecord info = new AllotmentRecord();
            info.stockName = message.optString("stockname");
            info.stockCode = message.optString("stockcode");
            info.date = message.optString("date");
            info.number = message.optInt("number");
            // optDouble yields NaN when "money" is absent or not numeric, and NaN > 0 is false, so
            // isValid rejects the record; a missing "number" becomes 0.
            info.money = message.optDouble("money");
            return info;
        } else {
            return null;
        }
    }

    /**
     * 从字符串获取中签信息.
     */
    public static AllotmentRecord fromString(String message) {
        if (!TextUtils.isEmpty(message)) {
            String[] splits = message.split("\\|");
            if (splits.length >= 4) {
                AllotmentRecord info = new AllotmentRecord();
                info.date = splits[0];
                info.stockName = splits[1];
                // Fields are date|name|number|money, so "d|X|500|1200.5" gives number 500 and
                // money 1200.5; a non-numeric third or fourth field throws NumberFormatException
                // out of this method.
                info.number = Integer.valueOf(splits[2]);
                info.money = Double.valueOf(splits[3]);
                return info;
            }
        }
        return null;
    }

    /**
     * 转json字符串.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("stockname", stockName);
            json.put("stockcode", stockCode);
            json.put("date", date);
            json.put("number", number);
            json.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 格式化为显示字符串
     */
    public String toDisplayText() {
        return String.format(signMessageFormat, stockName, stockCode,
                String.valueOf(number), String.valueOf(money));
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(stockCode) && number > 0 && money > 0;
    }
}
