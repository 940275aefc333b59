/*
 * Wraps one stock's quote record and derives the order page's view of it. Code and name turn null
 * into "". The quote market is kept as a string on the record itself, and the connect is worked
 * out on each call from the record's trade market. Setters write straight through to that record,
 * so every holder of the same EQBasicStockInfo sees the change.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.component.base.utils.TradeMarketType;

/** The stock an order page trades: its quote (basicInfo), the connect it trades on and its quote market. */
public class HKStockInfo {
    private EQBasicStockInfo basicInfo;

    public HKStockInfo(EQBasicStockInfo stockInfo) {
        this.basicInfo = stockInfo;
    }

    public EQBasicStockInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(EQBasicStockInfo stockInfo) {
        this.basicInfo = stockInfo;
    }

    public String getStockCode() {
        // Every getter dereferences basicInfo, so a null record given to the constructor or setter
        // fails here with a NullPointerException.
        return basicInfo.mStockCode == null ? "" : basicInfo.mStockCode;
    }

    public String getStockName() {
        return basicInfo.mStockName == null ? "" : basicInfo.mStockName;
    }

    public String getCode() {
        return getStockCode();
    }

    /** The quote market, null until known. */
    public String getMarketCode() {
        return basicInfo.mMarket;
    }

    public void setMarket(String market) {
        basicInfo.mMarket = market;
    }

    public void clearMarket() {
        basicInfo.mMarket = null;
    }

    /** The connect the stock trades on: Shenzhen's when the stock says so, else Shanghai's. */
    public TradeMarketType getTradeMarket() {
        // Only an exact match with SGT's market id picks SGT. Null, empty or any other value falls
        // to HGT, so isShanghai is also true for a stock whose trade market is unknown.
        return TradeMarketType.SGT.getMarketId().equals(basicInfo.mTradeMarket) ? TradeMarketType.SGT : TradeMarketType.HGT;
    }

    public TradeMarketType getMarket() {
        return getTradeMarket();
    }

    public boolean isShanghai() {
        return getTradeMarket() == TradeMarketType.HGT;
    }

    public boolean isNotHGTMarket() {
        return getTradeMarket() != TradeMarketType.HGT;
    }

    public int getHqDetailMarket() {
        // The numeric quote market, parsed from the same string getMarketCode returns, with 0
        // passed to HexUtils as the fallback.
        return HexUtils.parseInt(basicInfo.mMarket, 0);
    }
}
