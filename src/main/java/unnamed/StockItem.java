/*
 * Every field but type, specialType and selfStock is final; updateType sets type and recomputes
 * specialType from StockListConfig, and the constructor goes through it so both agree from the
 * start. equals and hashCode use the same three values, code, type and timestamp, so equal items
 * hash alike.
 */
package unnamed;

/**
 * A line of 短线精灵 (the short-term signals that the quote server pushes, StockListManager's lists): the
 * stock (code, market, name), the signal's kind and name, its value, when it came and the colour the
 * server gives it. Two lines are one when stock, kind and time are.
 */
public class StockItem {
    private final String stockCode;
    private final String market;
    private final String stockName;
    private int type;
    private boolean specialType;
    private final String typeName;
    private final String value;
    private final String time;
    private final long timestamp;
    private final int changeFlag;
    private boolean selfStock;

    public StockItem(String stockCode, String market, String stockName, int type, String typeName, String value,
                     String time, long timestamp, int changeFlag) {
        this.stockCode = stockCode;
        this.market = market;
        this.stockName = stockName;
        this.typeName = typeName;
        this.value = value;
        this.time = time;
        this.timestamp = timestamp;
        this.changeFlag = changeFlag;
        updateType(type);
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarket() {
        return market;
    }

    public String getStockName() {
        return stockName;
    }

    public int getType() {
        return type;
    }

    public boolean isSpecialType() {
        return specialType;
    }

    public void updateType(int type) {
        this.type = type;
        // Because type takes part in equals and hashCode, retyping an item already held in a hash
        // set or as a map key changes its hash.
        this.specialType = StockListConfig.isSpecialType(type);
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setSelfStock(boolean selfStock) {
        this.selfStock = selfStock;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StockItem)) {
            return false;
        }
        StockItem other = (StockItem) o;
        // Name, market, value and the other fields are ignored, so two lines differing only in
        // those compare equal.
        return type == other.type && timestamp == other.timestamp && String.valueOf(stockCode).equals(other.stockCode);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the timestamp.
        return String.valueOf(stockCode).hashCode() * 31 + type * 17 + (int) timestamp;
    }
}
