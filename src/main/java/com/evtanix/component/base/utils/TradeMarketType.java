/*
 * Maps the server's one-character trade-market codes to named markets and back. getMarketId and
 * getValue return the same code.
 */
package com.evtanix.component.base.utils;

/**
 * Exchange market of a trade row. The market ids are the trade-market codes the server sends
 * ("1" Shenzhen A ... ":" Beijing); UNDEFINE stands for a code that matches none.
 */
public enum TradeMarketType {
    SZA("1"),
    SHA("2"),
    SZB("4"),
    SHB("5"),
    SBA("6"),
    SBB("7"),
    HGT("8"),
    SGT("9"),
    BJS(":"),
    UNDEFINE("");

    private final String marketId;

    TradeMarketType(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getValue() {
        return marketId;
    }

    /** The type whose market id is {@code marketId}, else UNDEFINE. */
    public static TradeMarketType fromMarketId(String marketId) {
        // Null or empty input skips the scan and gives UNDEFINE. Otherwise the first constant in
        // declaration order whose code equals the input wins: "5" gives SHB, and a code that
        // matches nothing gives UNDEFINE.
        if (marketId != null && !marketId.isEmpty()) {
            for (TradeMarketType type : values()) {
                if (type.marketId.equals(marketId)) {
                    return type;
                }
            }
        }
        return UNDEFINE;
    }
}
