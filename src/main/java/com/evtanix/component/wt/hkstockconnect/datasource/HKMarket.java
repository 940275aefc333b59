/*
 * Maps the server's market values to the two Stock Connect markets, with UNDEFINE as the empty
 * fallback. fromCode, which fromValue also reaches, turns row fields into a market. getFlag gives
 * the reverse, for declaration requests.
 */
package com.evtanix.component.wt.hkstockconnect.datasource;

/**
 * Hong Kong Stock Connect market: Shanghai connect (HGT) or Shenzhen connect (SGT). The market id
 * is the trade-market code the server sends for it, the code its connect-type name ("ggt"/"sgt").
 */
public enum HKMarket {
    HGT("8", "ggt"),
    SGT("9", "sgt"),
    UNDEFINE("", "");

    /**
     * A Kotlin-style companion held as a static field, so callers write
     * HKMarket.Companion.fromCode.
     */
    public static final Companion Companion = new Companion();

    private final String marketId;
    private final String code;

    HKMarket(String marketId, String code) {
        this.marketId = marketId;
        this.code = code;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getCode() {
        return code;
    }

    /** The market flag of the declaration requests (2167): "hgt" or "sgt". */
    public String getFlag() {
        // UNDEFINE has no flag and gives "".
        return this == HGT ? "hgt" : this == SGT ? "sgt" : "";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The market a row's market field names: its market id, its connect-type code or the
         * enum name, in any case. Anything else gives {@code defaultMarket}.
         */
        public HKMarket fromCode(String code, HKMarket defaultMarket) {
            if (code != null) {
                // Surrounding spaces are trimmed first; a null or blank value goes straight to the
                // default.
                String value = code.trim();
                if (!value.isEmpty()) {
                    for (HKMarket market : values()) {
                        // Skipping UNDEFINE means the text "undefine" gives the default rather
                        // than UNDEFINE.
                        if (market == UNDEFINE) {
                            continue;
                        }
                        // The id must match exactly, while code and name match in any case: "8",
                        // "GGT" and "hgt" all give HGT, and " sgt " gives SGT.
                        if (market.marketId.equals(value) || market.code.equalsIgnoreCase(value)
                                || market.name().equalsIgnoreCase(value)) {
                            return market;
                        }
                    }
                }
            }
            return defaultMarket;
        }

        public HKMarket fromValue(String value, HKMarket defaultMarket) {
            return fromCode(value, defaultMarket);
        }
    }
}
