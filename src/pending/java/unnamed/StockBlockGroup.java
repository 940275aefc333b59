/*
 * Parses a JSON group of stock blocks, each holding a list of stock entries, into model objects.
 * The group's fromJson reads its create time and draw flag and builds each block through
 * StockBlock.fromJson, which builds each stock through stockFromJson. Null JSON gives null at
 * every level, and null entries are skipped. Groups sort by create time, with an empty time first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements raw Comparable, so compareTo accepts any object and ranks null or a non-group after
 * this one.
 */
public class StockBlockGroup implements Comparable {
    /**
     * JSON keys; fromJson reads only ctime, info and isdraw.
     */
    public static final String KEY_CTIME = "ctime";
    public static final String KEY_INFO = "info";
    public static final String KEY_IS_DRAW = "isdraw";
    public static final String KEY_DATA = "data";
    public static final String KEY_VALUE = "value";
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_PUSH_TECH = "pushTechKey";

    private String createTime;
    private String isDraw;
    /**
     * Stays null, not empty, when the JSON has no info array or none of its entries parses.
     */
    private ArrayList<StockBlock> blocks;

    // !!! app内部，不从服务取。没有序列化到本地
    private boolean selected = false;
    /**
     * Changed only through setPushTech; fromJson never reads it.
     */
    private boolean pushTech = false;

    public static StockBlockGroup fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        StockBlockGroup group = new StockBlockGroup();

        group.setCreateTime(jsonObject.optString(KEY_CTIME));
        // A missing isdraw defaults to "0", so isDrawn is false unless the JSON holds exactly "1".
        group.setIsDraw(jsonObject.optString(KEY_IS_DRAW, "0"));

        // optJSONArray gives null for a missing or non-array value; the group is still returned,
        // just without blocks.
        JSONArray infoArray = jsonObject.optJSONArray(KEY_INFO);
        if (infoArray != null && infoArray.length() > 0) {
            ArrayList<StockBlock> blocks = new ArrayList<StockBlock>();
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject blockJsonObj = infoArray.optJSONObject(i);
                StockBlock block = StockBlock.fromJson(blockJsonObj);
                // Non-object entries come back null from optJSONObject and are dropped, so block
                // positions can shift relative to the JSON array.
                if (block != null) {
                    blocks.add(block);
                }
            }
            if (blocks.size() > 0) {
                group.setBlocks(blocks);
            }
        }
        return group;
    }

    public ArrayList<StockBlock> getBlocks() {
        return blocks;
    }

    public String getIsDraw() {
        return isDraw;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * An empty own time sorts first, even against another empty time. Against a group with an
     * empty time, this group sorts after it. Otherwise a longer string sorts after a shorter one,
     * and strings of equal length compare lexically. For example, "999" against "1000" gives -1 by
     * length, whereas plain string comparison would put "1000" first.
     */
    @Override
    public int compareTo(Object object) {
        if (TextUtils.isEmpty(createTime)) {
            return -1;
        }
        if (object != null && object instanceof StockBlockGroup) {
            StockBlockGroup compare = (StockBlockGroup) object;
            if (TextUtils.isEmpty(compare.createTime)) {
                return 1;
            }
            if (createTime.length() > compare.createTime.length()) {
                return 1;
            } else if (createTime.length() < compare.createTime.length()) {
                return -1;
            } else {
                return createTime.compareTo(compare.createTime);
            }
        }
        return 1;
    }

    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    public boolean isDrawn() {
        return TextUtils.equals(isDraw, StockBlock.VALUE_ON);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPushTech() {
        return pushTech;
    }

    public void setBlocks(ArrayList<StockBlock> blocks) {
        this.blocks = blocks;
    }

    public void setIsDraw(String isDraw) {
        this.isDraw = isDraw;
    }

    public void setPushTech(boolean pushTech) {
        this.pushTech = pushTech;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * One block within a group: its id, name, title, draw flag, news link, time and sequence as
     * strings, plus an optional list of stock entries.
     */
    public static class StockBlock {
        public static final String KEY_ID = "id";
        public static final String KEY_BKNAME = "bkname";
        public static final String KEY_TITLE = "title";
        public static final String KEY_IS_DRAW = "isdraw";
        public static final String KEY_NEWS_URL = "newsurl";
        public static final String KEY_TIME = "time";
        public static final String KEY_STOCK_LIST = "stocklist";
        public static final String KEY_MARKET_ID = "marketId";
        public static final String KEY_STOCK_CODE = "stockCode";
        public static final String KEY_STOCK_NAME = "stockName";
        public static final String KEY_ZDF = "dzf";
        public static final String KEY_SEQ = "seq";

        /**
         * Draw flag values; isDrawn on both classes compares against VALUE_ON.
         */
        public static final String VALUE_ON = "1";
        public static final String VALUE_OFF = "0";

        public String name;
        public String id;
        public String isDraw;
        public String newsUrl;
        public String title;
        public String time;
        public String seq;
        public ArrayList<YidongStockInfo> stocks;

        public static StockBlock fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            StockBlock block = new StockBlock();

            // Absent keys become empty strings through optString, so these fields are not null
            // after parsing.
            block.setId(jsonObject.optString(KEY_ID));
            block.setName(jsonObject.optString(KEY_BKNAME));
            block.setTitle(jsonObject.optString(KEY_TITLE));
            block.setIsDraw(jsonObject.optString(KEY_IS_DRAW, "0"));
            block.setNewsUrl(jsonObject.optString(KEY_NEWS_URL));
            block.setTime(jsonObject.optString(KEY_TIME));
            block.setSeq(jsonObject.optString(KEY_SEQ));

            // stocks stays null when the list is absent or empty, or when it holds no object
            // entries.
            JSONArray stocklistArray = jsonObject.optJSONArray(KEY_STOCK_LIST);
            if (stocklistArray != null && stocklistArray.length() > 0) {
                ArrayList<YidongStockInfo> stocks = new ArrayList<YidongStockInfo>();
                for (int i = 0; i < stocklistArray.length(); i++) {
                    JSONObject stockObj = stocklistArray.optJSONObject(i);
                    YidongStockInfo stock = stockFromJson(stockObj);
                    if (stock != null) {
                        stocks.add(stock);
                    }
                }
                if (stocks.size() > 0) {
                    block.setStocks(stocks);
                }
            }
            return block;
        }

        /**
         * Builds one stock entry and precomputes its display text and color from the dzf field. An
         * empty value gives "--" in gray. Otherwise the value is passed through the signed
         * formatting helper and colored by the sign that the result starts with.
         */
        public static YidongStockInfo stockFromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            YidongStockInfo stock = new YidongStockInfo();
            stock.mMarket = jsonObject.optString(KEY_MARKET_ID);
            stock.mStockCode = jsonObject.optString(KEY_STOCK_CODE);
            stock.mStockName = jsonObject.optString(KEY_STOCK_NAME);
            String zdf = jsonObject.optString(KEY_ZDF);
            // Colors are resolved through the theme from the application's base context, so the
            // application instance must already exist.
            Context context = HexinApplication.getInstance().getBaseContext();
            if (TextUtils.isEmpty(zdf)) {
                stock.mZDFValue = "--";
                stock.mZDFColor = ThemeManager.getColor(context, R.color.text_gray_color);
            } else {
                stock.mZDFValue = HexinUtils.signValue(zdf, new StringBuffer());
                // A formatted value starting with "-" gets new_green and one starting with "+"
                // gets new_red. For example, "+3.5" is shown in new_red, while text with no
                // leading sign stays gray.
                if (stock.mZDFValue.startsWith("-")) {
                    stock.mZDFColor = ThemeManager.getColor(context, R.color.new_green);
                } else if (stock.mZDFValue.startsWith("+")) {
                    stock.mZDFColor = ThemeManager.getColor(context, R.color.new_red);
                } else {
                    stock.mZDFColor = ThemeManager.getColor(context, R.color.text_gray_color);
                }
            }
            return stock;
        }

        public String getName() {
            return name;
        }

        /**
         * Treats the first stock in the list as the lead. It returns an empty string when there
         * are no stocks, and otherwise the stored name, which may itself be empty.
         */
        public String getLeadStockName() {
            if (stocks != null && stocks.size() > 0) {
                YidongStockInfo leadStock = stocks.get(0);
                return leadStock.mStockName;
            }
            return "";
        }

        public String getId() {
            return id;
        }

        public String getIsDraw() {
            return isDraw;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getSeq() {
            return seq;
        }

        public ArrayList<YidongStockInfo> getStocks() {
            return stocks;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDrawn() {
            return TextUtils.equals(isDraw, VALUE_ON);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDraw(String isDraw) {
            this.isDraw = isDraw;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setStocks(ArrayList<YidongStockInfo> stocks) {
            this.stocks = stocks;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
