/*
 * Classifies stock markets and codes for trading. Market ids arrive as decimal strings and are
 * matched against fixed integer tables, while board checks combine a trade market type or market
 * id with code prefixes. One shared instance is exposed through INSTANCE, and the private
 * constructor keeps it the only one. Every table check first rejects empty input and the
 * placeholder "--", then compares the string form of each entry, so "017" or " 17" never match 17.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.component.base.utils.TradeMarketType;

/**
 * 市场id工具类
 */
public final class MarketIdUtils {

        /**
         * The instance holds no mutable state, so all callers can share it.
         */
        public static final MarketIdUtils INSTANCE = new MarketIdUtils();

        private static final int[] STOCK_SH_HQ_MARKET_IDS = {17, 18, 19, 20, 21, 22, 23};

        private static final int[] STOCK_SZ_HQ_MARKET_IDS = {33, 34, 35, 36, 37, 38, 39};

        /**
         * This table overlaps the Shanghai and Shenzhen ones only in part: it has 17, 18, 20, 22
         * and 23 but not 19 or 21. So isShMarket("19") is true while isHsjAbMarket("19") is false.
         */
        private static final int[] STOCK_HSJAB_HQ_MARKET_IDS = {17, 18, 20, 22,
                23, 33, 34, 36,
                39, 144, 145, 146, 150, 151};

        private static final int[] STOCK_SB_HQ_MARKET_IDS = {144, 145, 146, 150};

        private static final int[] STOCK_SB_HQ_A_MARKET_ID = {145};

        private static final int[] STOCK_SB_HQ_B_MARKET_ID = {146};

        private static final int[] STOCK_BJS_HQ_MARKET_IDS = {151};

        private MarketIdUtils() {
        }

        /**
         * Scans linearly and turns each id into a string rather than parsing the input, so
         * non-numeric input simply returns false instead of throwing.
         */
        private final boolean matchMarket(int[] marketIds, String marketLittle) {
                if (isEmptyMarket(marketLittle)) return false;
                int length = marketIds.length;
                for (int i = 0; i < length; ++i) {
                        int m = marketIds[i];
                        if (TextUtils.equals(String.valueOf(m), marketLittle)) return true;
                }
                return false;
        }

        private final boolean isEmptyMarket(String market) {
                return TextUtils.isEmpty(market) || TextUtils.equals("--", market);
        }

        /**
         * 是否是北交所市场
         */
        public final boolean isBjsMarket(String marketLittle) {
                return matchMarket(STOCK_BJS_HQ_MARKET_IDS, marketLittle);
        }

        /**
         * 是否是创业板
         *
         * @param stockCode      股票代码
         * @param tradeMarketType 交易市场类型
         * @return true 创业板
         */
        public final boolean isChiNextStock(String stockCode,
                                                 TradeMarketType tradeMarketType) {
                if (tradeMarketType == TradeMarketType.SZA || tradeMarketType == TradeMarketType.SZB) {
                        // stockCode must be non-null for SZA or SZB, since startsWith is called on
                        // it; for any other type the code is never examined.
                        return stockCode.startsWith("30");
                }
                return false;
        }

        /**
         * 在市场号低四位为 3 的市场中，代码是否以 204 或 1318 开头
         */
        public final boolean isSpecialStock(String stockCode, String marketLittle) {
                if (!isTypeThreeMarket(marketLittle)) {
                        return false;
                }
                // Example: market "19" gives 19 & 15 = 3, so "204001" returns true, while market
                // "17" (17 & 15 = 1) returns false for any code.
                return stockCode.startsWith("204") || stockCode.startsWith("1318");
        }

        /**
         * 是否是沪深京AB市场
         *
         * @param market 市场
         * @return true 沪深京AB市场
         */
        public final boolean isHsjAbMarket(String market) {
                return matchMarket(STOCK_HSJAB_HQ_MARKET_IDS, market);
        }

        /**
         * 是否是科创板
         *
         * @param stockCode      股票代码
         * @param tradeMarketType 交易市场类型
         * @return true 科创板
         */
        public final boolean isStarMarketStock(String stockCode,
                                                 TradeMarketType tradeMarketType) {
                if (tradeMarketType == TradeMarketType.SHA || tradeMarketType == TradeMarketType.SHB) {
                        return stockCode.startsWith("688")
                                || stockCode.startsWith("689");
                }
                return false;
        }

        /**
         * 三板A市场代码不以 400 开头，或三板B市场代码不以 420 开头
         *
         * @param stockCode 股票代码
         * @param market 市场
         * @return true 满足上述条件
         */
        public final boolean isSbCommonStock(String stockCode, String market) {
                // Only "145" and "146" reach a prefix check; any other market, including "144" and
                // "150", gives false. Example: ("430001", "145") is true and ("400001", "145") is
                // false.
                if (isSbAMarket(market)) {
                        return !stockCode.startsWith("400");
                } else if (isSbBMarket(market)) {
                        return !stockCode.startsWith("420");
                }
                return false;
        }

        /**
         * 是否是上海市场
         */
        public final boolean isShMarket(String marketLittle) {
                return matchMarket(STOCK_SH_HQ_MARKET_IDS, marketLittle);
        }

        /**
         * 是否是深交所市场
         */
        public final boolean isSzMarket(String marketLittle) {
                return matchMarket(STOCK_SZ_HQ_MARKET_IDS, marketLittle);
        }

        /**
         * 是否是三板市场
         */
        public final boolean isSbMarket(String marketLittle) {
                return matchMarket(STOCK_SB_HQ_MARKET_IDS, marketLittle);
        }

        /**
         * 是否是三板A市场
         */
        public final boolean isSbAMarket(String marketLittle) {
                return matchMarket(STOCK_SB_HQ_A_MARKET_ID, marketLittle);
        }

        /**
         * 是否是三板B市场
         */
        public final boolean isSbBMarket(String marketLittle) {
                return matchMarket(STOCK_SB_HQ_B_MARKET_ID, marketLittle);
        }

        /**
         * 市场号低四位是否为 3
         */
        public final boolean isTypeThreeMarket(String marketLittle) {
                if (isEmptyMarket(marketLittle)) {
                        return false;
                }
                // A null from the parse, such as for non-numeric text, makes the method return
                // false.
                Integer marketId = NumberParsing.toIntOrNull(marketLittle);
                // The mask keeps the low four bits: 35 & 15 = 3 is true, 33 & 15 = 1 is false.
                if (marketId != null && (marketId.intValue() & 15) == 3) {
                        return true;
                }
                return false;
        }
}
